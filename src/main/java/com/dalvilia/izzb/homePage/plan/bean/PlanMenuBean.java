/*
 * Holds menu data in two forms: raw dictionary Strings and lists as they were set, and KeyValue
 * lists parsed from four of those Strings. Each parsed list is built by KeyValue.parse on first
 * request and cached. After that, the getter returns the cached list and no longer reads its
 * String.
 */
package com.dalvilia.izzb.homePage.plan.bean;

import com.dalvilia.izzb.beans.KeyValue;

import java.util.List;

public class PlanMenuBean {

    private String AreaDic;
    private String CaseTypeDic;
    private String SpaceData;
    private String LocalData;
    private List<String> HouseTypeData;
    private List<String> StyleData;
    private List<ColorDataBean> ColorData;

    // Parsed lazily from the matching dictionary strings above
    private List<KeyValue> ListAreaDic;
    private List<KeyValue> ListCaseTypeDic;
    private List<KeyValue> ListSpaceData;
    private List<KeyValue> ListLocalData;

    /**
     * First call parses AreaDic and caches the result. Later calls return the cache even if
     * setAreaDic has changed the String since. If parse yields null, the next call parses again.
     */
    public List<KeyValue> getListAreaDic() {
        if (ListAreaDic == null) {
            ListAreaDic = KeyValue.parse(AreaDic);
        }
        return ListAreaDic;
    }

    /**
     * A non-null list set here takes precedence over AreaDic; setting null makes the next
     * getListAreaDic parse AreaDic again.
     */
    public void setListAreaDic(List<KeyValue> listAreaDic) {
        ListAreaDic = listAreaDic;
    }

    public String getAreaDic() {
        return AreaDic;
    }

    public void setAreaDic(String AreaDic) {
        this.AreaDic = AreaDic;
    }

    /**
     * Same lazy pattern as getListAreaDic, but with no setter for this list, so it is always
     * derived from CaseTypeDic as it stood on the first non-null parse.
     */
    public List<KeyValue> ListCaseTypeDic() {
        if (ListCaseTypeDic == null) {
            ListCaseTypeDic = KeyValue.parse(CaseTypeDic);
        }
        return ListCaseTypeDic;
    }

    /**
     * Parses SpaceData once and caches it; a later setSpaceData is not reflected here.
     */
    public List<KeyValue> ListSpaceData() {
        if (ListSpaceData == null) {
            ListSpaceData = KeyValue.parse(SpaceData);
        }
        return ListSpaceData;
    }

    /**
     * Parses LocalData once and caches it; a later setLocalData is not reflected here.
     */
    public List<KeyValue> ListLocalData() {
        if (ListLocalData == null) {
            ListLocalData = KeyValue.parse(LocalData);
        }
        return ListLocalData;
    }

    public String getCaseTypeDic() {
        return CaseTypeDic;
    }

    public void setCaseTypeDic(String caseTypeDic) {
        CaseTypeDic = caseTypeDic;
    }

    public String getSpaceData() {
        return SpaceData;
    }

    public void setSpaceData(String spaceData) {
        SpaceData = spaceData;
    }

    public String getLocalData() {
        return LocalData;
    }

    public void setLocalData(String localData) {
        LocalData = localData;
    }

    public List<String> getHouseTypeData() {
        return HouseTypeData;
    }

    public void setHouseTypeData(List<String> houseTypeData) {
        HouseTypeData = houseTypeData;
    }

    public List<String> getStyleData() {
        return StyleData;
    }

    public void setStyleData(List<String> styleData) {
        StyleData = styleData;
    }

    public List<ColorDataBean> getColorData() {
        return ColorData;
    }

    public void setColorData(List<ColorDataBean> colorData) {
        ColorData = colorData;
    }

    /**
     * One color entry; all three values stay Strings, and none is parsed or checked here.
     */
    public static class ColorDataBean {

        private String ColorID;
        private String ColorName;
        private String Color;

        public String getColorID() {
            return ColorID;
        }

        public void setColorID(String ColorID) {
            this.ColorID = ColorID;
        }

        public String getColorName() {
            return ColorName;
        }

        public void setColorName(String ColorName) {
            this.ColorName = ColorName;
        }

        public String getColor() {
            return Color;
        }

        public void setColor(String Color) {
            this.Color = Color;
        }
    }
}
