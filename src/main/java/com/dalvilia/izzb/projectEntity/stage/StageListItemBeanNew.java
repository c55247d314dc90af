package com.dalvilia.izzb.projectEntity.stage;

/**
 * One stage as the REST route /api/project/{pid}/Stages lists it. StageGanttActivity only keeps
 * the list (dataNew) and reads no field of it; the chart is drawn from StageListItemBean.
 */
public class StageListItemBeanNew {
}
