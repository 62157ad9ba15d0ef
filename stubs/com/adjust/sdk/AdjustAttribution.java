// Stand-in for com.adjust.sdk.AdjustAttribution: where the install came from. The app turns its
// public fields into JSON with Gson.
package com.adjust.sdk;

public class AdjustAttribution {
    public String trackerToken;
    public String trackerName;
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
    public String clickLabel;
}
