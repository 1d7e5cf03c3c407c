/*
 * One entry of the country picker: country_id is the dialling code shown after "+" and sent as
 * country_code, cname the country's name.
 */
package com.calvalio.base.area;

public class CountryModel {
    public String country_id;
    public String cname;

    public CountryModel(String countryId, String cname) {
        this.country_id = countryId;
        this.cname = cname;
    }
}
