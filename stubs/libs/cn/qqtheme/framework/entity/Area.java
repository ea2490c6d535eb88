// Stand-in for the AndroidPicker library (not served): a named region of the address picker's data.
package cn.qqtheme.framework.entity;

public abstract class Area {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
