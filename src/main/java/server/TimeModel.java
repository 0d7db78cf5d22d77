package server;

public class TimeModel {

    /**
     * 向配置中的服务器取时间
     */
    public static ServiceTime findTime() throws Exception {
        // GET because there is no form. A failed request throws instead of returning an empty
        // ServiceTime.
        return new ServiceTime(UrlRequest.api("/api/time", null).getProperty("time"));
    }
}
