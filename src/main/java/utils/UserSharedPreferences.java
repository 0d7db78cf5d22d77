/*
 * Stores login and device data so that it persists between runs. Cookie, password and ConfigFile
 * values are Java-serialized and Base64-encoded into string preferences through
 * helperSharedPreferences. Plain strings and ints are stored there directly. The RSA public key
 * and the MAC value live as files in the cache directory from FileUtils.getCacheDirectory, written
 * by the save methods and read back by the matching get methods. Instance methods need the Context
 * captured by getInstance, while the file methods are static and use TVApplication.getInstance()
 * instead.
 */
package utils;

import android.content.Context;
import android.util.Base64;

import com.pelsatro.funtvxl.TVApplication;
import com.jalmelio.auxc.assist.helperSharedPreferences;
import com.jalmelio.auxc.utils.LogDog;
import com.jalmelio.auxc.utils.Video3des;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Locale;

import server.ConfigFile;

/**
 * Lazily created singleton; only the static file helpers work without calling getInstance first.
 */
public class UserSharedPreferences {

    private static UserSharedPreferences userSharedPreferences;
    private Context context;

    /**
     * Only the Context from the first call is kept; contexts passed on later calls are ignored, so
     * callers should pass one that lives as long as the process.
     */
    public static synchronized UserSharedPreferences getInstance(Context context) {
        if (userSharedPreferences == null) {
            userSharedPreferences = new UserSharedPreferences();
            userSharedPreferences.context = context;

        }
        return userSharedPreferences;
    }


    /**
     * 保存cookie
     */
    public boolean saveCookie(String cookie) {
        // Serializing the String before Base64 means the stored value is not the raw cookie, so
        // getCookie must be used to read it back.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(cookie);

            // Base64.DEFAULT inserts line breaks into long output; Base64.decode in getCookie
            // accepts them.
            String cookie_64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            helperSharedPreferences.setStringSP("Cookie", cookie_64, context);
            return true;
        } catch (IOException e) {

            return false;
        }
    }

    public String getCookie() {

        String cookie = helperSharedPreferences.getStringSP("Cookie", context);
        // An empty stored string is taken to mean no cookie was saved.
        if (cookie.equals("")) {
            return null;
        }
        byte[] base64 = Base64.decode(cookie, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            cookie = (String) ois.readObject();
            return cookie;
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 保存频道号
     */
    public void savePrevious(String frequency) {
        helperSharedPreferences.setStringSP("channelNumber", frequency, context);
    }

    /**
     * return 频道号
     */
    public String getPrevious() {
        String channelNumber = helperSharedPreferences.getStringSP(
                "channelNumber", context);
        // Mapping "" to null lets callers test the result with a single null check.
        if (channelNumber.equals("")) {
            return null;
        }
        return channelNumber;
    }

    /**
     * 保存用户名
     */
    public void saveUserName(String userName) {
        helperSharedPreferences.setStringSP("username", userName, context);
    }

    /**
     * 获取用户名
     */
    public String getUserName() {
        String username = helperSharedPreferences.getStringSP("username",
                context);
        if (username.equals("")) {
            return null;
        }
        return username;
    }

    /**
     * 保存密码
     */
    public boolean savePassWord(String passWord) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(passWord);
            // Same serialize-then-Base64 scheme as saveCookie, so getPassWord reverses it the same
            // way.
            String passWord_64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            helperSharedPreferences.setStringSP("password", passWord_64, context);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * 获取密码
     */
    public String getPassWord() {
        String passWord = helperSharedPreferences.getStringSP("password",
                context);
        if (passWord.equals("")) {
            return null;
        }
        byte[] base64 = Base64.decode(passWord, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            passWord = (String) ois.readObject();
            return passWord;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Removes the username together with the password, so getUserName also returns null
     * afterwards.
     */
    public void clearPassWord() {
        helperSharedPreferences.clearSharedPreferences("username", context);
        helperSharedPreferences.clearSharedPreferences("password", context);
    }

    /**
     * 保存xmlcode
     */
    public void saveXmlCode(int XmlCode) {
        helperSharedPreferences.setIntegerSP("xmlcode", XmlCode, context);
    }

    /**
     * 获取xmlcode
     */
    public int getXmlCode() {
        return helperSharedPreferences.getIntegerSP("xmlcode", context);
    }

    /**
     * 去掉头尾标记后把rsa公钥写入缓存目录的 .key 文件
     */
    public static void saveRsa(String rsa) {

        try {
            LogDog.i("rsa=" + rsa);
            // The prefix and the PEM header and footer are stripped in turn, leaving only the key
            // body. For example, "rsa_public-----BEGIN PUBLIC KEY-----\nMIIB\n-----END PUBLIC
            // KEY-----" becomes "\nMIIB\n".
            String rsaKey = rsa.replace("rsa_public", "");
            LogDog.i("rsa=" + rsaKey);
            rsaKey = rsaKey.replace("-----BEGIN PUBLIC KEY-----", "");
            LogDog.i("rsa=" + rsaKey);
            rsaKey = rsaKey.replace("-----END PUBLIC KEY-----", "");
            LogDog.i("rsa=" + rsaKey);
            File sdDir = FileUtils.getCacheDirectory(TVApplication.getInstance(), true);
            LogDog.i(sdDir.toString());
            File sdfile = new File(sdDir.toString());
            if (sdfile.exists()) {
                sdfile.delete();
            }
            // mkdirs ensures the cache directory exists before the .key file is opened inside it.
            sdfile.mkdirs();

            FileOutputStream fos = new FileOutputStream(sdfile + File.separator
                    + ".key");
            fos.write(rsaKey.getBytes());
            fos.close();
            LogDog.i(" save sd");
        } catch (FileNotFoundException e) {
            // Write failures are reported through MobclickAgent and are not rethrown, so callers
            // cannot tell whether the save succeeded.
            MobclickAgent.reportError(TVApplication.getInstance(), e.toString() + "save failed FileNotFoundException");
            e.printStackTrace();
        } catch (IOException e) {
            MobclickAgent.reportError(TVApplication.getInstance(), e.toString() + "save failed Exception");
            e.printStackTrace();
        }
    }

    /**
     * Returns the key body written by saveRsa, or null if the .key file cannot be read.
     */
    public static String getRsa() {
        String res = null;
        FileInputStream fis;
        StringBuffer buffer = new StringBuffer();
        try {
            File sdDir = FileUtils.getCacheDirectory(TVApplication.getInstance(), true);
            File sdfile = new File(sdDir, ".key");
            fis = new FileInputStream(sdfile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line = "";
            // readLine drops line terminators, so the saved body "\nMIIB\n" comes back as the
            // single string "MIIB".
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            res = buffer.toString();
            LogDog.i("rsa=" + res);
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * Reads the .conf file written by saveMac and decrypts it with TVApplication.ANDROIDID. It
     * returns the lower-cased result, "error" if decryption returns null, or null if the file is
     * missing or too short.
     */
    public static String getCacheMac() {
        FileInputStream fis;
        StringBuilder buffer = new StringBuilder();
        String read = null;
        try {
            File sdDir = FileUtils.getCacheDirectory(TVApplication.getInstance(), true);
            // This uses the same cache directory as the .key file, but a separate file name.
            File sdfile = new File(sdDir, ".conf");
            LogDog.i("sdfile=" + sdfile);
            fis = new FileInputStream(sdfile);
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            String line = "";
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
            read = buffer.toString();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // read stays null when the file could not be opened, so null is returned without
        // attempting decryption.
        if (read != null) {
            // content of 3 characters or fewer is treated as missing
            if (read.length() > 3) {
                new Video3des();
                String cacheMacDes = Video3des
                        .decrypt(read, TVApplication.ANDROIDID);
                if (cacheMacDes == null)
                    return "error";
                else
                    return cacheMacDes.toLowerCase(Locale.ENGLISH);
            } else {
                read = null;
            }
        }
        return read;
    }

    /**
     * Encrypts with the same ANDROIDID key that getCacheMac decrypts with, so values only
     * round-trip while that ID stays the same.
     */
    public static void saveMac(String cacheMac) {
        try {
            new Video3des();
            cacheMac = Video3des.encrypt(cacheMac, TVApplication.ANDROIDID);

            File sdDir = FileUtils.getCacheDirectory(TVApplication.getInstance(), true);
            LogDog.i(sdDir.toString());
            File sdfile = new File(sdDir.toString());
            if (sdfile.exists()) {
                sdfile.delete();
            }
            sdfile.mkdirs();
            FileOutputStream fos = new FileOutputStream(sdfile + File.separator
                    + ".conf");
            // The ciphertext is written without a trailing newline, and getCacheMac joins lines
            // anyway.
            fos.write(cacheMac.getBytes());
            fos.close();
            LogDog.i(" save sd");
        } catch (IOException e) {
            MobclickAgent.reportError(TVApplication.getInstance(), e.toString() + "save failed Exception");
            e.printStackTrace();
        }
    }

    /**
     * ConfigFile must be Serializable; otherwise writeObject throws NotSerializableException, an
     * IOException, and false is returned.
     */
    public boolean saveConfigFile(ConfigFile configFile) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(configFile);
            String configFileBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            helperSharedPreferences.setStringSP("configFile", configFileBase64, context);
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public ConfigFile getConfigFile() {
        String configFileBase64 = helperSharedPreferences.getStringSP("configFile", context);
        // As with the other serialized values, an empty stored string means nothing was saved, and
        // null is returned.
        if (configFileBase64.equals("")) {
            return null;
        }
        byte[] base64 = Base64.decode(configFileBase64, Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream ois;
        try {
            ois = new ObjectInputStream(bais);
            ConfigFile configFile = (ConfigFile) ois.readObject();
            return configFile;
        } catch (Exception e) {
            return null;
        }
    }

}
