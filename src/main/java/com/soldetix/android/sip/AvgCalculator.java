/*
 * Keeps a growing list of samples for each string key and averages the most recent ones,
 * truncating toward zero to three decimals; an unknown key averages to 0.0.
 */
package com.soldetix.android.sip;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AvgCalculator {

    Map<String, List<Double>> values = new HashMap<>();

    public void pushValue(String key, Double value) {
        List<Double> list = values.get(key);
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(value);
        values.put(key, list);
    }

    public void reset() {
        values.clear();
    }

    public double getAvg(String key) {
        return getAvg(key, 0);
    }

    public double getAvg(String key, int size) {
        double res = 0.0;
        List<Double> list = values.get(key);
        if (list != null) {
            // A size of 0 or above the list length means every sample; e.g. samples 1, 2, 3, 4
            // with size 2 sum 4 + 3 and give 3.5.
            if (size == 0 || size > list.size()) {
                size = list.size();
            }

            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.size() - i > size) break;
                res += list.get(i);
            }
            res /= size;

            // Truncation, not rounding: 2.34567 becomes 2345 and then 2.345.
            res = ((int) (res * 1000)) / 1000.0;
        }
        return res;
    }
}
