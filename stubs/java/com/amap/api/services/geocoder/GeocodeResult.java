// Stand-in for the AMap search SDK (vendor search service, kept out): the result of an address search
// (the app never starts one; its listener method takes this type).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
