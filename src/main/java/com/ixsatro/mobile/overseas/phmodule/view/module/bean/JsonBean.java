/*
 * Models a two-level region list for picker wheels: each province holds its cities and each city
 * holds its areas. Provinces and cities implement IPickerViewData and return their name as wheel
 * text, while the public id travels alongside for the caller.
 */
package com.ixsatro.mobile.overseas.phmodule.view.module.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 解析json到javabean
 */
public class JsonBean implements IPickerViewData {

    public String id;
    private String provinceName;
    private List<CityBean> citylist;

    public String getName() {
        return provinceName;
    }

    @Override
    public String getPickerViewText() {
        return this.provinceName;
    }

    public void setName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<CityBean> getCityList() {
        return citylist;
    }

    public void setCityList(List<CityBean> city) {
        this.citylist = city;
    }

    public static class CityBean implements IPickerViewData {
        public String id;
        private String cityName;
        private List<AreaBean> arealist;

        public String getName() {
            return cityName;
        }

        public void setName(String cityName) {
            this.cityName = cityName;
        }

        public List<AreaBean> getArea() {
            return arealist;
        }

        public void setArea(List<AreaBean> area) {
            this.arealist = area;
        }

        @Override
        public String getPickerViewText() {
            return cityName;
        }

    }

    /**
     * AreaBean has no picker text, so only provinces and cities can feed a wheel directly; its
     * fields are read and written as public members.
     */
    public static class AreaBean {

        public String areaName;
        public String id;
    }
}
