package server;

/**
 * 服务器时间；new ServiceTime() 表示没有取到
 */
public class ServiceTime {

    private String dataTime;

    public ServiceTime() {
    }

    /**
     * dataTime is null when the answer had no "time" line.
     */
    ServiceTime(String dataTime) {
        this.dataTime = dataTime;
    }

    public String getDataTime() {
        return dataTime;
    }
}
