package server;

import java.io.Serializable;

/**
 * 每个包的配置：缓存文件夹、公钥、接口地址、应用 uuid
 */
public class ConfigFile implements Serializable {

    /**
     * Kept at 1L so earlier serialized forms still read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field is null until it is set.
     */
    private String cacheFile;
    private String publicKey;
    private String hostapi;
    private String uuId;

    public String getCacheFile() {
        return cacheFile;
    }

    public void setCacheFile(String cacheFile) {
        this.cacheFile = cacheFile;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getHostapi() {
        return hostapi;
    }

    public void setHostapi(String hostapi) {
        this.hostapi = hostapi;
    }

    public String getUuId() {
        return uuId;
    }

    public void setUuId(String uuId) {
        this.uuId = uuId;
    }
}
