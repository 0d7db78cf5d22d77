/*
 * Maps the running app's package name to a ConfigFile holding a cache file name, a public key
 * string, an API host and an app id, and keeps that object in UserSharedPreferences. getConfigFile
 * reads the stored object and builds one through saveConfigFile only when the store returns null.
 * initConfigFile rebuilds and overwrites it every time, and setCacheFile rewrites the host of a
 * given object to funtv_api and stores it. Each package-name constant is matched by exactly one
 * branch of saveConfigFile, and most of the key and host constants here are the values those
 * branches pass to the setters. All members are static, and the class keeps no mutable state of
 * its own beyond the preferences store it reads and writes.
 */
package utils;

import com.pelsatro.funtvxl.TVApplication;

import server.ConfigFile;

/**
 * Holds only static members and declares no constructor, so Java supplies a public no-argument
 * one; callers use it through its static methods and fields.
 */
public class Configs {
	public static final String AppName = "Apk.apk";
	/**
	 * Host for the three branches whose package constants start with com_magie, always paired with
	 * the .magies cache name.
	 */
	public static final String magie_api = "https://host-g.example";
	public static final String banana_api = "http://host-b.example";
	/**
	 * Written by setCacheFile over whatever host an object holds; it is the same string as the
	 * local host in saveConfigFile.
	 */
	public static final String funtv_api = "http://host-a.example";
	public static final String funtv_api_2 = "http://host-a.example";
	/**
	 * Private, so only saveConfigFile reads it: the two branches for com_pelsatro_love and
	 * com_pelsatro_love69plus set it as host while keeping the .mainfunboxe cache name shared with
	 * the thirteen branches that use the local host.
	 */
	private static final String funtv_love_api = "http://host-h.example";
	/**
	 * Host for the three branches that pick the .hkecr cache name, including com_pelsatro_canada.
	 */
	public static final String hke360_api = "http://host-c.example";
	/**
	 * Host shared by the six gb branches, all of which also use the .smart cache name.
	 */
	public static final String smart_api = "http://host-d.example";
	public static final String brTVBox_api = "http://host-e.example";
	/**
	 * Host shared by the four global branches, all using the .global cache name.
	 */
	public static final String global_api = "https://host-f.example";
	public static final String xmlUrl = "http://host-i.example/files/";
	/**
	 * Key strings from here on are opaque text handed to ConfigFile.setPublicKey. A static final
	 * String initialized with a literal is a compile-time constant, so other classes that read it
	 * get the value inlined when they are compiled and must be recompiled if it changes.
	 */
	public static final String globalLive_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvLQnG98wZhsmvwdp/YzAkgdHi0CVpSYXCVhA0DubQtrAPWUIYv6htbyHiDMdLxqyZfYIMixxdbvOB03HFeuzSHAWGj3SV8zKb973H9QXoHv8XtwjsRllz9zWRybdDyTrLnqigMC3yp1uiYhLnKJIzpppOnqeBg5Z5UK8EP59eQhUzYGbowIv5ZyHNzY5iCEPKIkGinHW+3tOzDtLeoF0DBKu4SlYZpzId6I4PPqZzqjhlEeHv1SSOFYNm7FYEAwAdqRUtryxBNZzXA6ULiqZ4bDbvt9W1tvZ6HqP7nnvSke78UeOlT35L8xNJnsWgn6oksEdtTDeCZXxqqLrQJBJ7QIDAQAB";
	public static final String global_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA04351Q8ZO8RYJNw2Mvr4Qb4OjaVE5wc72wLvnZbXPe0Nwl8LcgezfeFno86zBK+d4LY0n1cqSqtfq7AnEyjYXupJCFPkVSQyoGuFWkc7AjVk3/xyK/rGptG+NHME/TbLL9gOK3yJhFo7ZR+MBmCJ7ioVYJgJzULg5L76O0ZxVcwkN1ktDrGnpzQ/4lFK43ZAsTdUQLMpFASMgNw6ox/gezoA1B2StvHVGProSc+n0y9D2mc1RHCffZvyYo9o1XuWuCF3Maa8EIbLyCXWlbuUhnTwdxlT8J5FDnwGLizIScBB5zPVWDZadm4hKqZWxJsKqed403UHogVijQtVjfL+LwIDAQAB";
	public static final String globalhk_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA63kMIyXddX7FS9NJ4yCH9kbHbZk7kxwVlR62N7qv1vx3vmRTN/EfRyRepkgPl1EohtatDS1HWRbfiX4FF0tT9Bk/kXaollu9iGvSlD72tvfIOhCdlsgTQSR7GHEfQ1ArcdMDraJKYEwBAGgPFTinOVyLLY80Jkdi06s8gT5MZvivqIp8UpamuKe5p+mH7AyZSsWxtihb5c9HuvC1id9kZwBXe89Clra8ujNqd3ZeoJk0LuYPbxrZqaNCzhadSe9XyYS8jjUAJY0p9IfqENCNftlxzX7grhOhIUDAIShCSFi5W8JFbPDA/LP4JzlZoxatrb2YLxryUdaXmqq9XpUKNQIDAQAB";
	/**
	 * Private, so only the midnight branch of saveConfigFile can reach it; the other three global
	 * keys above are public.
	 */
	private static final String globalMidnight_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqh+4aMR1h99x28Zq1PEdPA2mp8dRqB4tdC095ydzxMtIL12WlDulGTt2y/+DoDHf7NiUrAvnZlRvlASXEa9VHdCS41BHlC6rO/B4kWksHSnXMJ5rEVfOQxfBelAh9XvIyAgEiNqlrCffdEoEwKuLuEwBlUc+6Y5NxCvlbT74MJht5qNLsX5ufe5VG49kuCggw22em12Fuy6ztw80WgEpsRcRfUUodjYRYA9cxadFaSPrkeUi8JsG8o6jxz+WsfBBqaoAoDc2VNl1JH6zl4JeVdSQ+yC/iYjNlSg5fMn0XUgOGcj46GBA1EHYnMzh40CX1wxsqcAxIOwTNuZScYJNvwIDAQAB";
	/**
	 * Package-name constants compared with equals against getPackageName in saveConfigFile. Every
	 * value is distinct, so at most one branch matches, and adding a constant here has no effect
	 * until a branch testing it is added there.
	 */
	public static final String com_goodlive_tv = "com.goodlive.tv";//goodlive
	public static final String com_ymlive_tv = "com.ymlive.tv";
	public static final String com_vn_rztv = "com.vn.rztv";
	public static final String com_vn_korean = "com.vn.korean";
	public static final String com_vn_japan = "com.vn.japan";
	public static final String com_vn_tv = "com.vn.tv";
	public static final String com_favback = "com.favback";
	/**
	 * Only the string value takes part in matching; it selects the branch that stores twtv_Key
	 * with the uuid ending in TWTV.
	 */
	public static final String com_pelsatro_aiTW = "com.pelsatro.funbox";
	public static final String com_pelsatro_malaysia = "com.pelsatro.malaysia";
	public static final String cy_zzq_mediabox = "cy.zzq.mediabox";
	public static final String cy_yueyu_mediabox = "cy.yueyu.mediabox";
	public static final String com_pelsatro_funhongkong = "com.pelsatro.funhongkong";
	public static final String com_pelsatro_funcanada = "com.pelsatro.funcanada";
	/**
	 * The value uses the cy prefix rather than the one in the constant's name; matching on that
	 * value picks loveKey and funtv_love_api.
	 */
	public static final String com_pelsatro_love = "cy.love.mediabox";
	public static final String com_pelsatro_love69plus = "com.pelsatro.lovesb";
	public static final String com_magie_live = "com.magie.live";
	public static final String com_magie_video = "com.magie.video";
	public static final String com_magie_backlook = "com.magie.backlook";
	public static final String com_pelsatro_hkecr = "com.pelsatro.hkecr";
	public static final String com_pelsatro_hkecr360plus = "com.pelsatro.hkecrplus";
	public static final String com_pelsatro_canada = "com.pelsatro.canada";
	public static final String com_pelsatro_brtv = "com.pelsatro.brtv";
	public static final String com_pelsatro_brvod =  "com.pelsatro.brvod";//brVOS
	public static final String com_pelsatro_gblive =  "com.pelsatro.gblive";
	public static final String com_pelsatro_gbmovie =  "com.pelsatro.gbmovie";
	public static final String com_pelsatro_gbseries =  "com.pelsatro.gbseries";
	public static final String com_pelsatro_gbvariety =  "com.pelsatro.gbvariety";
	public static final String com_pelsatro_gbsprots =  "com.pelsatro.gbsprots";
	public static final String com_pelsatro_gbcartoon =  "com.pelsatro.gbcartoon";
	public static final String com_pelsatro_banana =  "com.pelsatro.banana";
	public static final String com_pelsatro_global =  "com.pelsatro.global";
	public static final String com_pelsatro_global_live =  "com.pelsatro.globallive";
	public static final String com_pelsatro_global_hk =  "com.pelsatro.globalhk";
	public static final String com_pelsatro_global_midnight =  "com.pelsatro.midnight";
	
	/**
	 * Always builds a fresh ConfigFile and overwrites the stored one, discarding any host written
	 * earlier through setCacheFile; the returned object is dropped here.
	 */
	public static void initConfigFile() {
		saveConfigFile(); 
	}
	
	/**
	 * Returns the stored config when one exists, so the choice made by saveConfigFile is computed
	 * once and then reused. Example: on the first call the store yields null, so saveConfigFile
	 * runs and saves; on the second call the saved object comes back and saveConfigFile does not
	 * run. An object whose host was rewritten by setCacheFile is returned as it was saved.
	 */
	public static ConfigFile getConfigFile() {
		ConfigFile configfile = UserSharedPreferences.getInstance(TVApplication.getInstance()).getConfigFile();
		// Null is the only trigger for a rebuild; a stored object is never compared with the
		// current package, so only initConfigFile or saveConfigFile replaces a saved config that
		// no longer fits.
		if (configfile == null) {
			configfile = saveConfigFile();
		}
		return configfile;
	}
	// Picks cache file, public key, host and app id by the running package name
	public static ConfigFile saveConfigFile() {
		// A new object on every call; any field the matching branch does not set keeps what the
		// ConfigFile constructor leaves. If the package matches no branch, none of the four
		// setters runs, yet the object is still saved and returned.
		ConfigFile configfile = new ConfigFile();
		// Needs TVApplication.getInstance() to return the running application; a null there throws
		// NullPointerException on this line, before anything is saved. The package name is the
		// only input that steers the branches below.
		String pack = TVApplication.getInstance().getPackageName();
		
		// Host for the first thirteen branches; it equals funtv_api, so for those packages a later
		// setCacheFile leaves the host value unchanged, while the other groups switch to it.
		String host = "http://host-a.example";
		
		// String.equals is exact and case-sensitive, so a package name differing in any character
		// falls through every branch. Because the constants are distinct, reordering this chain
		// would not change which branch runs. For instance, "com.vn.korean" fails this test and
		// matches the next one, storing korean_Key, the local host and the KOREAN uuid.
		if(pack.equals(com_vn_rztv)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(RZTV_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_RZTV");
			
		}else if(pack.equals(com_vn_korean)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(korean_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_KOREAN");
		}else if(pack.equals(com_vn_japan)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(japan_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_JAPAN");
		}else if(pack.equals(com_vn_tv)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(vntv_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_VNTV");
		}else if(pack.equals(com_ymlive_tv)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(ymlive_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_YMLIVE");
		}else if(pack.equals(com_goodlive_tv)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(goodlive_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_GOODLIVE");
		}else if(pack.equals(com_favback)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(favback_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_FAVBACK");
		}else if (pack.equals(com_pelsatro_aiTW)) {
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(twtv_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_TWTV");
		}else if(pack.equals(com_pelsatro_malaysia)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(malaysia_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_MALAYSIA");
		}else if(pack.equals(cy_zzq_mediabox)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(xingchen_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_XINGCHEN");
		}else if(pack.equals(cy_yueyu_mediabox)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(yueyu_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_YUEYU");
		}else if(pack.equals(com_pelsatro_funhongkong)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(hongkong_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_HONGKONG");
		}else if(pack.equals(com_pelsatro_funcanada)){
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(funcanada_Key);
			configfile.setHostapi(host);
			configfile.setUuId("YOUR_APP_UUID_FUNCANADA");
		}else if(pack.equals(com_pelsatro_love)){//.mainfunboxe
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(loveKey);
			configfile.setHostapi(funtv_love_api);
			configfile.setUuId("YOUR_APP_UUID_LOVE");
		}  else if (pack.equals(com_pelsatro_love69plus)) {//.mainfunboxe
			configfile.setCacheFile(".mainfunboxe");
			configfile.setPublicKey(love18Key);
			configfile.setHostapi(funtv_love_api);
			configfile.setUuId("YOUR_APP_UUID_LOVE_PLUS");
		}  else if (pack.equals(com_magie_live)) {
			configfile.setCacheFile(".magies");
			configfile.setPublicKey(magie_live_Key);
			configfile.setHostapi(magie_api);
			configfile.setUuId("YOUR_APP_UUID_MAGIE_LIVE");
		} else if (pack.equals(com_magie_video)) {
			configfile.setCacheFile(".magies");
			configfile.setPublicKey(magie_vod_Key);
			configfile.setHostapi(magie_api);
			configfile.setUuId("YOUR_APP_UUID_MAGIE_VOD");
		} else if (pack.equals(com_magie_backlook)) {
			configfile.setCacheFile(".magies");
			configfile.setPublicKey(magie_back_Key);
			configfile.setHostapi(magie_api);
			configfile.setUuId("YOUR_APP_UUID_MAGIE_BACK");
		} else if (pack.equals(com_pelsatro_hkecr)) {
			configfile.setCacheFile(".hkecr");
			configfile.setPublicKey(hke360_CR_Key);
			configfile.setUuId("YOUR_APP_UUID_HKECR");
			configfile.setHostapi(hke360_api);
		} else if (pack.equals(com_pelsatro_hkecr360plus)) {
			configfile.setCacheFile(".hkecr");
			configfile.setPublicKey(hke360CR_Plus_Key);
			configfile.setUuId("YOUR_APP_UUID_HKECR_PLUS");
			configfile.setHostapi(hke360_api);
		} else if (pack.equals(com_pelsatro_canada)) {
			configfile.setCacheFile(".hkecr");
			configfile.setPublicKey(hke360_Canada);
			configfile.setUuId("YOUR_APP_UUID_CANADA");
			configfile.setHostapi(hke360_api);
		} else if(pack.equals(com_pelsatro_brtv)){
			configfile.setCacheFile(".brtv");
			configfile.setPublicKey(brtv_key);
			configfile.setHostapi(brTVBox_api);
			configfile.setUuId("YOUR_APP_UUID_BRTV");
		}  else if(pack.equals(com_pelsatro_brvod)){
			configfile.setCacheFile(".brvod");
			configfile.setPublicKey(brvod_Key);
			configfile.setHostapi(brTVBox_api);
			configfile.setUuId("YOUR_APP_UUID_BRVOD");
		}else if(pack.equals(com_pelsatro_gblive)){
			configfile.setCacheFile(".smart");
			configfile.setPublicKey(gblive_key);
			configfile.setHostapi(smart_api);
			configfile.setUuId("YOUR_APP_UUID_GBLIVE");
		}else if(pack.equals(com_pelsatro_gbmovie)){
			configfile.setCacheFile(".smart");
			configfile.setPublicKey(gbmovie_key);
			configfile.setHostapi(smart_api);
			configfile.setUuId("YOUR_APP_UUID_GBMOVIE");
		}else if(pack.equals(com_pelsatro_gbseries)){
			configfile.setCacheFile(".smart");
			configfile.setPublicKey(gbseries_key);
			configfile.setHostapi(smart_api);
			configfile.setUuId("YOUR_APP_UUID_GBSERIES");
		}else if(pack.equals(com_pelsatro_gbvariety)){
			configfile.setCacheFile(".smart");
			configfile.setPublicKey(gbvariety_key);
			configfile.setHostapi(smart_api);
			configfile.setUuId("YOUR_APP_UUID_GBVARIETY");
		}else if(pack.equals(com_pelsatro_gbsprots)){
			configfile.setCacheFile(".smart");
			configfile.setPublicKey(gbsprots_key);
			configfile.setHostapi(smart_api);
			configfile.setUuId("YOUR_APP_UUID_GBSPROTS");
		}else if(pack.equals(com_pelsatro_gbcartoon)){
			configfile.setCacheFile(".smart");
			configfile.setPublicKey(gbcartoon_key);
			configfile.setHostapi(smart_api);
			configfile.setUuId("YOUR_APP_UUID_GBCARTOON");
		}else if(pack.equals(com_pelsatro_banana)){
			configfile.setCacheFile(".banana");
			configfile.setPublicKey(banana_key);
			configfile.setHostapi(banana_api);
			configfile.setUuId("YOUR_APP_UUID_BANANA");
		}else if(pack.equals(com_pelsatro_global)){
			configfile.setCacheFile(".global");
			configfile.setPublicKey(global_key);
			configfile.setHostapi(global_api);
			configfile.setUuId("YOUR_APP_UUID_GLOBAL");
		}else if(pack.equals(com_pelsatro_global_live)){
			configfile.setCacheFile(".global");
			configfile.setPublicKey(globalLive_key);
			configfile.setHostapi(global_api);
			configfile.setUuId("YOUR_APP_UUID_GLOBAL_LIVE");
		}else if(pack.equals(com_pelsatro_global_hk)){
			configfile.setCacheFile(".global");
			configfile.setPublicKey(globalhk_key);
			configfile.setHostapi(global_api);
			configfile.setUuId("YOUR_APP_UUID_GLOBAL_HK");
		}else if(pack.equals(com_pelsatro_global_midnight)){
			configfile.setCacheFile(".global");
			configfile.setPublicKey(globalMidnight_key);
			configfile.setHostapi(global_api);
			configfile.setUuId("YOUR_APP_UUID_GLOBAL_MIDNIGHT");
		}

		// Saved on every call, even when no branch matched, so an unmatched package stores an
		// object with none of the four values this method sets, and getConfigFile returns that
		// object from then on.
		UserSharedPreferences.getInstance(TVApplication.getInstance()).saveConfigFile(configfile);
		return configfile;
	}
	
	// Resets the host to the default api and stores the config
	public static void setCacheFile(ConfigFile configfile) {
		// Changes the caller's object in place, so the caller sees the new host even before the
		// save. This method touches no other field. A later initConfigFile or saveConfigFile call
		// replaces this host with the package's own one again. A null argument throws
		// NullPointerException here.
		configfile.setHostapi(funtv_api);
		// Saved after the change so that the stored object read back by getConfigFile carries the
		// new host.
		UserSharedPreferences.getInstance(TVApplication.getInstance()).saveConfigFile(configfile);
	}
	
	/**
	 * The key fields from here down are public static but not final, so any code can reassign
	 * them. saveConfigFile reads them when it runs, so a reassignment made before that call
	 * changes what gets stored, while an object already saved keeps the old string. They are
	 * initialized in textual order during class initialization, which happens before a static
	 * method of the class first runs, so their position after the methods has no effect.
	 */
	public static String RZTV_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAqtVrQgpyc4itiHRQNimtalRScvJyP5BnI/xUnVkCIUDdv7vT+vg72+aQsdFCbHQFxY5dSAaIKAAWp0CzyZjbniMy5hCVp47R04HPPOD7EhjYIsl8XhFu4jkWO6iBxV/+v068CpJNkccHQDHMEdshjV71OuLHaxikN4vnrlCZWvwlTa4l9A8L8ZH/a3lVuQtfsB1ZffA/dzJpivPFefkO5mSXkWczlNLfwFVaffWqqtZR4Asu/AxL4pHrF8K5arUlEAjUDwwU85Drr+IHFMeyo3/unruHx395PvzNc1p6741bQ6w5WfmMicv6aT6eSnBuXllrsNRNdkqwf4+gZD7XgQIDAQAB";//rz
	public static String gbcartoon_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5GQfV17HU+hPcY/yxGy1lPMxCTl2a2swos/uQi1aJYd0wel5SZxAJrW4v2vTZam7bHZAmw65GQTmrLAXXpEKJ4B4huFIVB3IgYAMPOWIeL2StT2RtnO0V7iXEN34w7SBYLhAC27X/RU/KSin+HWpQVSeN04k0PyzMJUqSdbocYVK3wFVnzlu3Noa2zInebb5yI+mfDxT8dvHoC8Bi8UMEuy/k7rOJCAV1ruHz+s1YjlPqEVhkpLJQbbasGcfgZo8p2xfTXVCy4vzPUWlWWK/6jNXOqPfGa+eSpq/tRdxKFxpeUFK6vE/paOIS0CKBUkKnj4JUHXstYsST6DmvlUNTwIDAQAB";
	public static String gblive_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArWC32GI2Rq38j0ag1dnXE0uKuz++F2HY/3X8MzomEqEiM0IZaxAQmkHwwcH5mwq7AP6MHh21e7K37wWGX7FXXktCqOzuaP5CcfIGWVkY2nq0IrKlyoAwhOEzvxg+lv/qWtlq+oN/jUYst5+qV/puk2sl58OxA4TW7XNeSY8tEUSQypApAYuBp3lWcBj5OKn6LXykQplv5axa+IAdFNRG4LlXcNC40tZQ7xyUCYI4wMZJx21h7tNCEh67zTnz9le+4mq0QbI1N8OpgYw6suGa/zI+kgeB9SLRF+dwq7biQvqkAmDponCpLz1ym+TmpJ8WdU8SxRd6s+zUXgTmoi7jrwIDAQAB";
	public static String gbmovie_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvClE654+COA9vSum/wmW/agDydwCXRjSCtbBWHDUI42lmw84q2Xjr48xtEg0+6IzEEQRAe59bRrlq4Fi0lEimU8MmwkymWRZKSHy8YwtSsIhhmOVtvK1hbgJCuLnVBg9FiNlkHN+7E0582hCrCUB9etXiad11QInUyIpXW9+jUxXwWwX8GJO/xzDn/iLiQkpX43vi/FfTD6KS2nrhVIaycqJosjmENVWaSvyy03X/uBW47rqgM+z5PiwH7iRDf0dp2Qqs18xyoExq8EjSfimhAt18SiTUmnkbwa66T65pRak5QlGLAYldQ757MtzoEhS1LfHQRMRlakDnuw/B8ce9wIDAQAB";
	public static String gbseries_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1y1mtZVrBkGavAUH/NGw1RLAly0/f4aYftErxuVO4jvfH8nHJ9+aFsxVaPkdhHKggKavz2lNrrd/brxsuOy3hVPfSXCOv/D2XHt+OjiDZyMXtv0E7NA9OgBmxtnfavO0Hivrp+g0hGSgP0rQD4LIFKAYuF0AVlZHSEy5l6WAk59Z0czM4xp1v02o71HxoY+ADYzEv792fNtIKANews+xE0No+N3DXkfiJVsIHAiBMZ+6MMYd0zg4rxiJpFmHeZrPbb91XcwpAoyoDOARF2hBfe/a0ts7CwJFzQhyyyCutisnN9oLrjqXYqz1yfHVmFfwgRvStG3ir8Urgu422sKqvQIDAQAB";
	public static String gbsprots_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAszYaqDOKfUgRa1ULGWNn1D1IviZGE0oIF6gEOEtfxtYfDtq1LXaPOGSBk+cA5iNjJPjpBmBUBo/JCBV+Qw03t7yYgabh98DidI02gCoVtk0jYFupTEeVLMcEot3rj4EAJiFvvTYmxI/d1ppr/NqpKZC4tMUiyaJVdd86z+hNWOnKVELOlH2/B/CtNcYb4vm3LEEUdnTfjyIBId2N5GAdnuK5x1Dh7zrXn8E/xdzfy0zV65z5cZalAqVqEJlc+HKkcYyjfp55k72TVTup1Uo00jqlc/aDBtMAT+FS8go4GL7PAJM8WOAY4gxI3p5/+8YvD+HnTA+uPZ0ctXR+ceTYGQIDAQAB";
	public static String gbvariety_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv/afZL2QWBPQtTewJCF3O+Km7P8zprn2xUYO8NLIqbbEPuTSNQg/wr+HZ+9Yhr29kBcSas56MVJUmSTpmEVGsSXvnbjYsY5ae5b4EHDwbcPDAX1TE5lVo4G50eokxLp5t4s71BSNJ5WnLWp51doebxxyjWyCTQbsYZBy68YDrxShRkyhblgBCJrBJ1rPB4wbRSU1K08thA3O48Dh1CSd+n7bp/omu5HrBBDcfECuz8KHfmyLRFt3AgG7DCB3zQTRygd0T6GxCOZmxlVZBYGDTccl/w8PAsXZJBmrxL/I89oQ1X3UTtSjPazWMgzJTjPhxk0LYcT3H/5eBJI++DXJBQIDAQAB";
	
	/**
	 * Paired only with banana_api and the .banana cache name.
	 */
	public static String banana_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlvAG1IeL/b+lS6g7LehgnyzuVfNSyZQFq9pqKDra4mACEBEIhTe49QxsK3jmxWW7eDop/7UuRr4jTsr8YZRFDNjhRWwxcjGzjHBUS4keod29IT7ByqAwMuNyFQZ+Ht4QmJfRmOkkF6HqspUKuzXh8hT0UHDHsoLlbKHae7L/6HBaHPogxaoxGoVWhGgjTslGGF4ALlRVv5TCZ6uTgojeuX5kTyvnYMslbp1+de3P4MOPOWrBdRMcsooEA7HJxGGM3JKsUZ3nRYodGC4nt6U4IFmXGEW3CqSGi91cbNdehZTLRlibMbP3MEz2PrTKNBKN2Tpa5HOnufqLloKdgjZogwIDAQAB";
	public static String hongkong_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAna2C22ypal8GVdqaMbaaE1RG9Kx1QfLASypG61ev/gEMzPHSitNJWmT6ikcRXU8Gl3u9fybNh/oAnyD/vdB/MySiNPUq6v36fM97jNJabJ5bA26Bb/E4clXH2W9u//+P8ioTalxsENd4hU3YayESlXDMfOdn6rXPL70N/I7GQEWWp47+1Cegrrish4P5sn8SmEHidpuNW9xoM09nWyU8NNksYUi0pKd4a+bwf9eam3o6ifXAi1xGhRNcWasv8liwto9+jqCrz0cxf8moJE3UbumptGuqjpKi84QZQ4JGu8Wfagni+dW5yNMzZmLviUDjppTZ9MR+KCvgE6lz3qSNlwIDAQAB";
	public static String funcanada_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArApHD3YlaMrAPUNyjZTCRxSGvEd0+PXpj6VRpvfupVYZ1opt5Y6APAvRxUZrcgP/pbBVkv/KdMzmnwd1tYHVMyO+Avv39xqURLNSRJyh21zvLW1XUCCwb2BwdgSsd1N4PIOTlYa3uAvACCmpxrg9ZvtzUvenDZ1NAXXDa4XSUi7Zn8Tu/wZ/noi+0wVow/5Yl7GBQhZOmWfidXkvivyaWFcD5XYCJxbAF/8BYux5XZQvfDujBE0AMillfUPlPyWx2qQq5ODCCud+khVrEFBaLxY+lD3zjLwzqm3neZh4vRWenM6NxRoCHRMZum8sSQk8bKfekyuVWLNHvEE+QwAEKwIDAQAB";
	public static String malaysia_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAm4KqvWCF+GMvhOYECW2FsFuTNR6N0trrdn+R6rdUL6ebN/SUVjMBoftg97z6JGNZDjVy8LTCz6S+uT4DfT0uT6eQz7uyQm/kcmP0Nd4TlY6+8oJc+XMtG30STdANF5zI/CJpb9ji5e/T140PsJxlGEcARfiulpCMKgqsSCnfNQIgYhmTHPdiSFZ6oDJyXN0uTqWs2x3Eh6nllgUOeho8Ws4nq7oGU+tf3vgmLrKRzl8m+rCb19Kg1/ZxRwJwj5RsAOUZ21f4Ao7rjiys9E/Pp0o19tQsDEbaUMHFzmvAVl9yIYsH6ZP3tR89j784XqtbA0Dkwv7d7njc3JqutuvCUQIDAQAB";
	public static String goodlive_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA55WIUfo0CWDGDa8+v5i8JCK0Vc5iPL9MYFTQ5tdaE/uUx3na4PaY5WtpzeLhnjleftG/tTl+7rWCFnN0mAnBhqjHM3yrzME4Rp0BY3xB/QoMRKqNFZYAnYDng3J5wBNO8f7GV0RV66183qFlzFqoohuXmdZOzRdaqygcO+z/OGOQv0wicLz8IUcWyNq2IA8lVQPicGHz7tvhei4ttC6hngbH4JadpaIPvcUk9yaLbaI8SUU656t+ZAWoH5183eygiiPhlNYW+qpnvUbTkLb1nDWHXuTK9TdGO5/zIJw6Sah3QQYYXVFukexyOT2CJ6vawQcnwOsVetHCLp1WLheN9wIDAQAB";
	public static String japan_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwExbvny4mJT98GreKzX9tU+2weD2wlihN+FdeZUjkQSUfJYqetE+ogHRQUdjkbm3GzFJo5GipfjL3D1oy4QcU4OS8LSZfN8yDTQmALTriBJhqgkLhaLMKWyRtVBH7onldRAccLS7rXsKzsxz0ODT9l1lID+78KVEmyaShud4TYCy2YhYVu2fP8bi/OtzYua+PTSDg4e83M1CbNz281/K2IkZ5ssrhyp0jPnsmaitF1nCH8DVJkBYmgAb47qcdTcVTRcncFGfGrHe24i9O8+WbrbzyOT6RKA5Wz7WWZU3c/YXnKGBqupCdAz+RN7uaa02LMEx8ZfwDecvHUdkHffraQIDAQAB";
	public static String korean_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2Yt9/WZncs28g78LXJZqnYj+i0ewrWGESBaLfKuf1nPAQsl/XtOmGGJ7QqmrFwAYzqGsli9lj+8uqr7vGWJB0POYeIOu5225DQse1HH/CnksFBRnuo12/A0ADREVna7dg9FrGpuo2Sli8u1WFxM3k3iqL6+BEua/yPNLf0ACcyBZNLtc8asNHN3F6dmZTM9oMXkwfxpuehdWp17nPKIYOyQ8HqTqESMCb2jpIkHDcFNvoryeNZOccX+FKmdIkWS8HhfGDf9QihSko1+6lpZooPJWZ67I+VBHPflgDqdNOsOyTM7q3Rtn4X6WN1h7jTx/IYvy36dOnxHKNexwXLGGowIDAQAB";
	public static String favback_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvd4lU8V6yGjqpIRb9w2EgY5XeUz+xlBa5hLj4D61SM+SsnxOMAVAi3k3OcCiWu8smA1w/GX8m5v0gRT1riovLyS12V0zxevUC4gJahQmvD4AMreb+aKO3RZ3kkIcM9i1QgEJVZgSkMQ7bn7fOEQvMz3QokwDCD5T2nHp+d7ozsMvuKbdTu88U8H4gXOQ2HiNgL/DV4MRF+cLM8IeS5tfPcgthDdFD6gzMjJuu6VX63CwkbK15vD10Tn3Cvh34TgrV5nt92q4+4cOyj+BvlnXROjMg5gEN0uqu/7n8yB6hpsPm5sLyrsl9wiFUIrE8ZuAE39nNzqbdKGMDds5aPL/1QIDAQAB";
	public static String brtv_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxyHy1GquyZSNT+e1PpYX6aw9mDAq/wDq9aZ9BerUL65wBIKEZ6NPOQFeeXfnthlgfE3nj5RNeNWamU00dxQnf6ndijZVYKeY11HP2dVs4mpRX8xwFHwEjb9hh9rL56sh9GsSIQxAg+VyFNfx/am8m8R3lgEnwkE0z/irnZYGaIi8F3uUWc5is4dS2ujYmKCVgGnNbPsAOqyhJsKSWgUFCusxNPG6SwZBZdIKV2eGqj3FQHI4gWeLElFKP8lTS72Bl3HCATFRaoeyKODG2E2b1AXf3WxkF2rAHJWzdf+tSVtbKWPZ0d2Dmw5P+g8ChPsCVI62By4TA32U0qjKs9SjDwIDAQAB";
	public static String brvod_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA+nTi6viGleP+9NS06hozdWpCiH3tKsjmZ29qjyV3qzxP6XcFuNFYY6YaIZ3yrledwLnPD7juLjqZrQgv38UX39J1zjSf5Z1SJ3w3igkdlkpO1mxQtofKELrbVFGsQOKFqHVQWyBlXUPwv7fz/Ve23q27NvlyAmFgx7s0JoWCjNoOFydMlVySwexRDIoORiN+W+RELTcqLFN4bqXqEfBUuhxwcUCEw/89EGpdUWKBL+upsK1u8qxQ1Fg7GvQwi7fkhsXpykNNzCY8cow5LVgmW7by8PEbz51FrAU7welK1E0navPaQnzM8aS0odc9uNff49ZYJ//2bwJ7g1bNXL7gDQIDAQAB";
	public static String hke360_CR_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4RVfj/SXnCRud0sT3QWNvksa6OumuZ71uvcqo89gd1WG5ox2AJlb4ejUxAIc77sHC5nr5m8UZO+9wloS+pmEfjrlpXpFrh/hvET5lYooktv3aqM5lga/jlfcqrHc1jKEQ3sdXSGxj5Pyp4XRN0Ce1YnRv5MFSM/YVEgux7Bz5pqKyN48CqfMcuDoVt/JoT7FJh0lsAS6AsrjhvZFgEfmpzmtfPTarZXeHIYGpHSxPnHGiySqtMhsyy1bmcjElu8m7Aam+H6rXu2K0rVlBF+MmCAmwURGuqyqJ4OQ7TzExTWsJZTpnJF6Zw0MKOFsPJuA42WYaR0DCpfxaaZZjf6J6QIDAQAB";
	public static String hke360CR_Plus_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA5npNqrD6AVKsYijhZgxTTQEsZMf9QreylIcxT995feutQz7TObeEfLyP8j59RNve9dADTIHVBsCROwkPLXMN1fwqC/7HdACtZVDOhH6OBF7NHMuYliQBuj2mcZqB0qEHleMrc7aqwmwOoY7herdGOp48dLfYApN0Bt/azby2auYfCyaYOno7nkh0X3hO9eV4AwpNEj6soQT+1IwCoA6PIhEvp5GAECaojKiqMUo8fomBM9KujdF92MLV3wffNdsrJXi7uhIhavQZQs+ERcCaBjf8y6gEJdZf7NYYYT2VLZiOsIxQM8iQpA9Rr3QeBS/RlXEJCelUJGsih0gIcJz1pQIDAQAB";
	/**
	 * Key for com_pelsatro_canada in the .hkecr group; funcanada_Key serves the separate
	 * com_pelsatro_funcanada package.
	 */
	public static String hke360_Canada = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA3nk9keQb3nA6+yLFThCMmEY+Q2YAhiVuszJs/5Idejm+O6aPGTqN4i2N/f7gKxzDMKNh3qqThFR/Ba5lo0O8U0CfXJs3XIK7vFogMUgbSxv9c3JaYXvgB8hLRdcB2u7b5Iw5mlARsa+0Z8HgscmTfeheisIJ74oyNx9KwpTw5GKPCq2g5hVMM3OiNny0N1X0W9AkefP881LeCRkTOfvdObCeaCPmoACEmFmG0wDaQQ6f0EMLAoyyArQkt1Hd4ymRiIu6EQx3BYJbH0xl94vsnSWWr5c5nfaSmiFm303qDItTj1JvQuJYz0O/N9ZNt9GbwYEgJWc1ITmcdIEi5Z8pGQIDAQAB";
	public static String magie_live_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuoUy/qtdw1s3qSmyKige+sdITZTbzR/PkdsaVse+F9PRt4T+G1RvlwQyLpnZmPwbx13Gj1yOS5jagUxWSks3EDQ2NbzQfue8MhMgyapIF0wZjzm6PdGPaz9O3POT+d4wXLiL1MJCWXSNWcMNIUvy0mOsCxK+p/OdIKpHwn0xUNUmk8fuyKHACGPew45aWGUxC7aXT1tQ5xDaeVmUlyfJmsW5O7U9kgbdIx4JRt+QufYJM7QHqmwyeAMQMJqZbC8/+GqugmhgPuxlcHC1VJwF3IkyGtRWD5SXH1856s8ORTqIlmuR3LwLjqvXrAccwOQi7MSnDzUjjSiEX5cq2XNYqQIDAQAB";
	public static String magie_vod_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2n9z2BitADczaQPDBewXw7oVI3mwfp3yGARdeMPbnfWfcirmNelCELPNHgyr3opMpTWCmTeq7iBJtKyiU3uzhVZ7vbM98r02PmIZ3y8WaUYByelgvSLQmeq7X/wXwY5AyIMAuZ0H/gM9e8iXDDKxA/hdaIA5lDBo+HQivq/To9/+sSotpmAdgxUioQ2OEaiAOxrA+oSWDht2imStpJ0mSYz5lgVF2xlylmrohUqTm3adpUzEx5WUW44QwcS8nRzHILdCJW4Exnpc+Kv/hnBbuBb5eGvEXMXvXH9d6zi9ZrFPCy2u7D0UKtGWXY461jL0xImtJol2Sn3SzXTOD4j9jQIDAQAB";
	public static String magie_back_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwviAG7vb0EFNPehsDAOFrbQsVckBP/S7j6jTRizyqqzNyYZEjVWfbcyCNxH7XQSwqNeaLcT1VzUkt0D8QNtEdW5KAWVgFkz4ghV+arQ3q29LBj32nUdnbPjvUrW9MdKe7zOeh9xOiCppdV/fGsihLc0Yc14VpiPqWyPKnPBLYhM2IYTNk+jyHocKlNXc7ty5VpsbvkLLcNqAW+d4wV5kuec6jQSbwGn+nGCBulH/aYe+Mk8xMEK+kTe2KRGTuKdBwz8+BOVYAijddUqvpkrIZIARdoNeO4pdOPPSUusLiEESg6/8KaM+7Vc+WiGrN3vs4Yymewb4xQrNVkja//1nbwIDAQAB";
	/**
	 * Unlike their neighbours, loveKey and love18Key are final, so they cannot be reassigned, and
	 * as constant expressions they are inlined into other classes that read them.
	 */
	public static final String loveKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvP8bElvVBk0oVviZdKvkN2lK8ZJV0RARQpUTgLLxDzerH89+FxLS92J5NcoeZiDUOuGtpGQyzF6Nu6tGlUsDc+PGHD6DxUKtGldrXAjksO73AumMHQApJGQN48JBPfACbGrFoAOy/qYL0rLCdS10RdRkgPyBxq1CVDeovscXTLMFwu4t07FxHhkxQBY7vlXGWFQXWcDGjep7qjo2daOBkbPgVBOS7AGn3T8ts0WHu9UlxCueovobfGRuGh7pyWlOq+chyITzuEStFuKcD1AX6xLvvsoO70M9GGc14qGmHRVxLGGHUDaFkp0WNBsGExmb7MRHW5fsUgVWL6eSicP3DQIDAQAB";
	public static final String love18Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA1NtYAfpFe79MjlKxas04oOgdPTHWiy28be9ILutlhO2peUMmKke3zIlHtYQA7OryTH2w99KyS/fziIZSZ53SpRz3TdW7H0r7iyIFKJnPUhmeDMYqnNDZ8WrjkG8dz+/yxwiE9zg/5ptu5XrOLx+GkPvUxsYfzY3PFy3yAiSgeUe8Y5o83d06sDBjBa6PMry0jwsFsS6Ve5HdQpcrxu74gX8klN6+7Q8HQMx0rpiPK6Ay04T/k0hymWwJbk5DEpaJMCWAEi9LUA3ctcoR/LTAEFzkYiG1Oezz91eZAsUuBZ+IjUwt38dFwYAsSx0p2PzDimc6RwXjk33ChaqQyu07/QIDAQAB";
	/**
	 * Key for the branch matching com_pelsatro_aiTW, whose value ends in funbox.
	 */
	public static String twtv_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA2bXGik7hj4QAltdpkD1gEzoJpbZxo0gUpm6bRXZucLWRmvEtZwws/Q7yBfqqQ6ELbIXHHV6WOxuePkd/ufrqQBpcNIQc8yv9jWGAHnAmO76ufyiKSl+2++MtWh1iSWthG2erV5+yQ1QSa/p0w0Jg+13clrb0IuSv60Z97n+HFAJlUMjGAygkz03faQNLZPXS1BfHzHtWdSjLv9ZmRQERzSWohNVKPrf1Uav66Tn/mWdHbohh6ZPIXv5LQkDt4+YMpwXtsr3ZEILhjBfV9BHfLloN4CobDDaOFLY9akm4WoefRVetsZIEizp0P1VtENd7G2mdoVUnWk7BaJiptMncXQIDAQAB";
	public static String xingchen_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAlIOYNtV0Sn6G4a+rOFScPtfE3sYwKdVWaaudDV2v9NFY+rDm/suyDrh4IRHn6d1Lnm88YMCn+wKac1pfzoFzlDfiPh+QVqCz7JDT1nDMRvKOExvPirLKA1TScT1Rl58FAaT0gGdh5F/x/pGwAhYtijUG2byF7t4visttIyDc9BUBbBZ9Aca4KLNcd/t/GX5umM+++HDFeixEPFCtcppIw2wrJImby3A/2YKKOsOZapXaHgQLn0heeUkAUNoLG7E1OKlc5bzlLPArQcVKhHexJehc83a9YUqQxOtuD/naxjMpBaAs9nOWps4qVB4U/Bbtxoaeul7dA1iFCZz7oULttwIDAQAB";
	public static String vntv_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtucPnkdd9fJC4ueyJcYxP0QTKcpdELsuVJWkJkiNMTEa8e8m6pUNVeV1SmtPJ6xIJJ1sxuO8A5Gilk+Ff2XK7UL/0LIeWhgUk+Wxsf9tAthbQHekix1k40BJ+TQ/RFwGbZilqdmjEpaMMwVxwZigZvpVsxHkXs0SxJp/xqXEmHuNZGZiB3GMaudSCJhiieQtjsnZ2lh7BOuluugUEPr6v6++TMMlkdUIaKXQallMJ0mGfDUoWorbaOx26fnQrxd+1V1BWunVgk6KeaQFmzlaiMUfjOGGTN6L/aZDHmPD9yiN0k/9rWx+lwAbFzn4ztYx8dwo5XF/UxQg4UZxkGxaUwIDAQAB";
	public static String ymlive_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvaO3XUdwvMjcJcVsqDtgXayb33t1PB654I/5jkA5YqBAvt9UiSYwkLjfUslr4Z2vMU54A5M/Zto9OtKUm1On9WHqSEMDe5sEQSWMl+k1Tn9Y/crmELsEv1DJS9aodHSYULMp7Sv8XZI0TMMmjIhYdEuy0e44hMtWk1UInvqEAjjlU8CMB65H6OqpMTeQJORgmTu07EGHs0Jja1YFycCnmMXm1KfggRyeRldcQ9DNtSRsGCquzU12X5Z1tR71+rCdCL+rSLO7kkykwPIN5ikGhLzeMljP1U6jK18ZJeDXJkZ00YzgXQ1r8rKcaZ8pVlSrjQ3HWgcpsl+ychn772tutQIDAQAB";
	public static String yueyu_Key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAn2QY4v8u3tz33bHJKmVhBJtSpMQz+dfbeoP7P2DghtetsPCSTZ5ZBuU1rX9yAT6COtbutVtvN6chTrxWa7IuvfKQ+HWd+SI4tLdDKvMaEhhxeOvYaGeab1gkMFT7pIJHocL1GAvVX15rYGs+jzomJ6pFDy77OzubJSEX+xY3d3LhPbGZqutIndlISnkHzXYBHGlHAbOotY/7ktHgxRR+9JGY3netdXsdbUFZHccjCSV7AJtttsPFev50ieSvksF/xyVx3zrXMUEHwZg0ck0bG9JD/QaUNaEjE2LbPLVMYlgqsc++fTa5RVZITlIH1FAPvavAlOP25e5lhsMg9BL1qwIDAQAB";
}
