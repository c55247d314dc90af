package com.dalvilia.izzb.workOrder.Bean;

import java.util.List;

/**
 * What addWorkOrderLode answers before a work order is issued: the project name and the types to
 * choose from. WorkOrderTypeList is filled by JsonUtilsV3.addWorkOrderLode.
 */
public class WorkOrderLode {

    private String ProjectName;
    private List<WorkOrderType> WorkOrderTypeList;

    public String getProjectName() {
        return ProjectName;
    }

    public void setProjectName(String projectName) {
        ProjectName = projectName;
    }

    public List<WorkOrderType> getWorkOrderTypeList() {
        return WorkOrderTypeList;
    }

    public void setWorkOrderTypeList(List<WorkOrderType> workOrderTypeList) {
        WorkOrderTypeList = workOrderTypeList;
    }

    public static class WorkOrderType {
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
}
