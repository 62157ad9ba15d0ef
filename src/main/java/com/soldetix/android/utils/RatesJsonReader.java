/*
 * Streams rate items one at a time from a JSON document fetched over HTTP. The constructor opens
 * the request and moves the reader inside the first array, so callers loop on hasNext and read,
 * then call close.
 */
package com.soldetix.android.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

public class RatesJsonReader {
    private Gson gson = new Gson();
    private JsonReader jsonReader;
    HttpRequest request;


    /**
     * The document must start with an object whose first value is an object whose first value is
     * an array, or the constructor throws.
     */
    public RatesJsonReader(String url) throws IOException {
        Log.d("load " + url);
        request = HttpRequest.get(url);
        jsonReader = new JsonReader(request.bufferedReader("UTF-8"));
        try {
            // Skip two levels of wrapping objects to reach the array of rate items
            jsonReader.beginObject();
            jsonReader.nextName();
            jsonReader.beginObject();
            jsonReader.nextName();

            jsonReader.beginArray();
        } catch (IOException | RuntimeException e) {
            // Closes the reader before rethrowing, so a failed constructor leaves no open stream.
            try {
                jsonReader.close();
            } catch (IOException ignored) {
            }
            throw e;
        }

    }

    public boolean hasNext() throws IOException {
        // Returns false once the array's closing bracket is next.
        return jsonReader.hasNext();
    }


    public void close() throws IOException {
        jsonReader.close();
    }
    public Item read() throws IOException {
        // Gson consumes exactly one array element, leaving the reader at the following one.
        return gson.fromJson(jsonReader, Item.class);
    }


    public class Item {
        String code;
        String country;
        double price;
        int type;

        public String getCode() {
            return code;
        }

        public String getCountry() {
            return country;
        }

        public double getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }

        @Override
        public String toString() {
            return "Item{" +
                    "code='" + code + '\'' +
                    ", country='" + country + '\'' +
                    ", price=" + price +
                    ", type=" + type +
                    '}';
        }
    }

}
