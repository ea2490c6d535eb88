// Stand-in for the AndroidPicker library (not served): a county/district of the region data (city.json).
package cn.qqtheme.framework.entity;

public class County extends Area {
}
