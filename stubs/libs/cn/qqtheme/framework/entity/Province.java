// Stand-in for the AndroidPicker library (not served): a province with its cities, as read from the region data (city.json).
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {
    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}
