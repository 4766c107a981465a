/*
 * Builds an ad_revdata Core event whose properties carry the ad unit format, publisher revenue,
 * id, currency, network name and ad source. The values come either from separate arguments or from
 * an org.json object with the same keys.
 */
package com.caltanix.sdk.bi.events;

import com.caltanix.sdk.proguardkeep.Proguard;

import org.json.JSONObject;

public class BiKpiAdRevenueDataEvent extends BiBaseEvent implements Proguard {

    /**
     * BI Constructor
     *
     * @param adUnitFormat      adUnitFormat
     * @param publisherRevenue  publisherRevenue
     * @param id                id
     * @param currency          currency
     * @param networkName       networkName
     * @param adSource          adSource
     */
    public BiKpiAdRevenueDataEvent(String adUnitFormat, Double publisherRevenue, String id, String currency, String networkName, String adSource) {
        // The base constructor has already filled the shared attributes and properties before
        // these keys are added.
        super("ad_revdata", EventTag.Core);
        try {
            properties.addProperty("AdUnit_format", adUnitFormat);
            // A null publisherRevenue is stored by Gson as JSON null rather than dropped.
            properties.addProperty("publisher_revenue", publisherRevenue);
            properties.addProperty("id", id);
            properties.addProperty("currency", currency);
            properties.addProperty("network_name", networkName);
            properties.addProperty("ad_source", adSource);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BiKpiAdRevenueDataEvent(JSONObject json) {
        super("ad_revdata", EventTag.Core);

        try {
            // Keys are read in order, and getString or getDouble throws on a missing key. The
            // catch then leaves the fields read before it in place.
            final String adUnitFormat = json.getString("AdUnit_format");
            properties.addProperty("AdUnit_format", adUnitFormat);

            final Double publisherRevenue = json.getDouble("publisher_revenue");
            properties.addProperty("publisher_revenue", publisherRevenue);

            final String id = json.getString("id");
            properties.addProperty("id", id);

            final String currency = json.getString("currency");
            properties.addProperty("currency", currency);

            final String networkName = json.getString("network_name");
            properties.addProperty("network_name", networkName);

            final String adSource = json.getString("ad_source");
            properties.addProperty("ad_source", adSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
