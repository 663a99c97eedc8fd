package com.zalrotro.user.login;

/**
 * One country of the dialling-code list, with the index letter it is listed under.
 */
public class CountryCodeModel {
    private String country;
    private String code;
    private String pinYin;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }
}
