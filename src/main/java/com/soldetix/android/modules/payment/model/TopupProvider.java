/*
 * Serializable name and id pair describing a top-up provider.
 */
package com.soldetix.android.modules.payment.model;

import java.io.Serializable;

public class TopupProvider implements Serializable {
    private String name;
    private String id;

    public TopupProvider() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Builds the fixed provider whose name and id are the same literal; the friend-payment
     * presenter offers it as the sole provider after a successful contact check.
     */
    public static TopupProvider createYollaTopupProbider() {
        TopupProvider yolla = new TopupProvider();
        yolla.name = "yolla";
        yolla.id = "yolla";
        return yolla;
    }

    @Override
    public String toString() {
        return "TopupProvider{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
