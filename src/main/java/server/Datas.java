package server;

import java.util.Properties;

/**
 * 版本检查的结果；new Datas() 表示没有结果
 */
public class Datas {

    private String apptype;
    private String appver;
    private String appurl;
    private String rsaUpdate;
    private String token;
    private String agreed;
    private String dataCode;

    /**
     * Every field stays null, the same as an answer that has none of the keys.
     */
    public Datas() {
    }

    /**
     * Each missing key leaves its field null. The answer keys "rsa" and "code" fill rsaUpdate and
     * dataCode.
     */
    Datas(Properties answer) {
        apptype = answer.getProperty("apptype");
        appver = answer.getProperty("appver");
        appurl = answer.getProperty("appurl");
        rsaUpdate = answer.getProperty("rsa");
        token = answer.getProperty("token");
        agreed = answer.getProperty("agreed");
        dataCode = answer.getProperty("code");
    }

    public String getApptype() {
        return apptype;
    }

    public String getAppver() {
        return appver;
    }

    public String getAppurl() {
        return appurl;
    }

    /**
     * Non-null only when the answer had an "rsa" line.
     */
    public String getRsaUpdate() {
        return rsaUpdate;
    }

    public String getToken() {
        return token;
    }

    public String getAgreed() {
        return agreed;
    }

    public String getDataCode() {
        return dataCode;
    }
}
