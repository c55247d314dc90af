package com.dalvilia.izzb.workOrder.Bean;

/**
 * One work-order type from getWorkOrderTypeList. TypeID is kept as the String the list filter
 * sends back.
 */
public class WorkOrderType {

    private String TypeID;
    private String TypeName;

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }
}
