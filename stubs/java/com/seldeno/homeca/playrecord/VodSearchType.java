// Stand-in for the camera SDK of com.seldeno.homeca (device, not served): which page of recordings to search.
package com.seldeno.homeca.playrecord;

public enum VodSearchType {
    SearchCur
}
