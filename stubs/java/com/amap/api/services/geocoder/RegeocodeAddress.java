// Stand-in for the AMap search SDK (vendor search service, kept out): a reverse geocode answer.
package com.amap.api.services.geocoder;

/**
 * Unlike the SDK's answer, this holds no district, roads or nearby places.
 */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String adCode;

    public RegeocodeAddress(String formatAddress, String province, String city, String cityCode, String adCode) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public String getFormatAddress() { return formatAddress; }

    public String getProvince() { return province; }

    public String getCity() { return city; }

    public String getCityCode() { return cityCode; }

    public String getAdCode() { return adCode; }
}
