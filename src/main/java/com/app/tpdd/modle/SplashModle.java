/*
 * Holds one shared, process-wide set of text settings with built-in defaults, reached through a
 * lazily created single instance. Callers get the instance from getSplashModle, overwrite values
 * through setters and read them back through getters, so a value set anywhere is seen by every
 * later reader of the same instance. Every value is stored and returned as a raw String, or one
 * List, with no parsing, validation or null checks. The fields, declared after all accessors,
 * supply the defaults a reader sees for any value never set.
 */
package com.app.tpdd.modle;

import java.util.List;

public class SplashModle {
  /**
   * Null until the first getSplashModle call and then kept for the life of the class, so every
   * caller shares this one object and its values.
   */
  private static SplashModle user=null;

  /**
   * Creates the instance only when the field is still null and otherwise returns the stored one,
   * so the first call fixes which object all later calls return.
   */
  public static SplashModle getSplashModle(){
    if (user == null) {
      user = new SplashModle();
    }
    return user;
  }
  public String getOpencity() {
    return opencity;
  }

  public void setOpencity(String opencity) {
    this.opencity = opencity;
  }

  public String getTimectl() {
    return timectl;
  }

  public void setTimectl(String timectl) {
    this.timectl = timectl;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getUpdataurl() {
    return updataurl;
  }

  public void setUpdataurl(String updataurl) {
    this.updataurl = updataurl;
  }

  public String getYijianfkurl() {
    return yijianfkurl;
  }

  public void setYijianfkurl(String yijianfkurl) {
    this.yijianfkurl = yijianfkurl;
  }

  public String getYitusoutuurl() {
    return yitusoutuurl;
  }

  public void setYitusoutuurl(String yitusoutuurl) {
    this.yitusoutuurl = yitusoutuurl;
  }

  public String getCloses51bizhi() {
    return closes51bizhi;
  }
  /**
   * The parameter name xs differs from the field, but the setter still just replaces
   * closes51bizhi.
   */
  public void setCloses51bizhi(String xs) {
    closes51bizhi=xs;
  }

  public String getSearchindex() {
    return searchindex;
  }
  public void setSearchindex(String xs) {
    searchindex=xs;
  }

  public String getSearchflurl() {
    return searchflurl;
  }
  public void setSearchflurl(String xs) {
    searchflurl=xs;
  }

  public String getClosespashad() {
    return closespashad;
  }

  public void setClosespashad(String closespashad) {
    this.closespashad = closespashad;
  }

  public String getClosespashnativead() {
    return closespashnativead;
  }

  public void setClosespashnativead(String closespashnativead) {
    this.closespashnativead = closespashnativead;
  }

  public String getSplautorun() {
    return splautorun;
  }

  public void setSplautorun(String splautorun) {
    this.splautorun = splautorun;
  }

  /**
   * The count is held as text, default "10", so any numeric use needs a conversion such as
   * Integer.parseInt by the caller, which throws on non-digit text.
   */
  public String getInteridnum() {
    return interidnum;
  }

  public void setInteridnum(String interidnum) {
    this.interidnum = interidnum;
  }

  /**
   * Same text-held count as interidnum, with default "2".
   */
  public String getNativeadnum() {
    return nativeadnum;
  }

  public void setNativeadnum(String nativeadnum) {
    this.nativeadnum = nativeadnum;
  }

  public String getMarketgood() {
    return marketgood;
  }

  public void setMarketgood(String marketgood) {
    this.marketgood = marketgood;
  }

  public String getClosenativead() {
    return closenativead;
  }

  public void setClosenativead(String closenativead) {
    this.closenativead = closenativead;
  }

  public String getClosebannerad() {
    return closebannerad;
  }

  public void setClosebannerad(String closebannerad) {
    this.closebannerad = closebannerad;
  }

  /**
   * Reads the field downad; the accessor name and the field name differ, so a search for the field
   * name alone misses this pair.
   */
  public String getOpenDownad() {
    return downad;
  }

  public void setOpenDownad(String opendownad) {
    this.downad = opendownad;
  }

  public String getOpenall() {
    return openall;
  }

  public void setOpenall(String openall) {
    this.openall = openall;
  }


  public String getOpenaddm() {
    return openaddm;
  }

  public void setOpenaddm(String openaddm) {
    this.openaddm = openaddm;
  }

  public String getOpenadbb() {
    return openadbb;
  }

  public void setOpenadbb(String openadbb) {
    this.openadbb = openadbb;
  }

  public String getOpenadurl() {
    return openadurl;
  }

  public void setOpenadurl(String openadurl) {
    this.openadurl = openadurl;
  }

  public String getAppid() {
    return appid;
  }

  public void setAppid(String appid) {
    this.appid = appid;
  }

  public String getBannerid() {
    return bannerid;
  }

  public void setBannerid(String bannerid) {
    this.bannerid = bannerid;
  }

  public String getSplashid() {
    return splashid;
  }

  public void setSplashid(String splashid) {
    this.splashid = splashid;
  }

  public String getInterid() {
    return interid;
  }

  public void setInterid(String interid) {
    this.interid = interid;
  }

  public String getNativedtkp() {
    return nativedtkp;
  }

  public void setNativedtkp(String nativedtkp) {
    this.nativedtkp = nativedtkp;
  }

  public String getNativedtnr() {
    return nativedtnr;
  }

  public void setNativedtnr(String nativedtnr) {
    this.nativedtnr = nativedtnr;
  }

  public String getNativestxw() {
    return nativestxw;
  }

  public void setNativestxw(String nativestxw) {
    this.nativestxw = nativestxw;
  }
  /**
   * The Q-suffixed values are separate fields that start with the same defaults as their
   * unsuffixed counterparts; setting one never changes the other.
   */
  public String getAppidQ() {
    return appidQ;
  }

  public void setAppidQ(String appidQ) {
    this.appidQ = appidQ;
  }

  public String getBanneridQ() {
    return banneridQ;
  }

  public void setBanneridQ(String banneridQ) {
    this.banneridQ = banneridQ;
  }

  public String getSplashidQ() {
    return splashidQ;
  }

  public void setSplashidQ(String splashidQ) {
    this.splashidQ = splashidQ;
  }

  public String getInteridQ() {
    return interidQ;
  }

  public void setInteridQ(String interidQ) {
    this.interidQ = interidQ;
  }

  public String getNativedtkpQ() {
    return nativedtkpQ;
  }

  public void setNativedtkpQ(String nativedtkpQ) {
    this.nativedtkpQ = nativedtkpQ;
  }

  public String getNativedtnrQ() {
    return nativedtnrQ;
  }

  public void setNativedtnrQ(String nativedtnrQ) {
    this.nativedtnrQ = nativedtnrQ;
  }

  public String getNativestxwQ() {
    return nativestxwQ;
  }

  public void setNativestxwQ(String nativestxwQ) {
    this.nativestxwQ = nativestxwQ;
  }
  public String getOpena() {
    return opena;
  }

  public void setOpena(String opena) {
    this.opena = opena;
  }

  public String getOpenb() {
    return openb;
  }

  public void setOpenb(String openb) {
    this.openb = openb;
  }

  public String getOpenc() {
    return openc;
  }

  public void setOpenc(String openc) {
    this.openc = openc;
  }

  public String getOpend() {
    return opend;
  }

  public void setOpend(String opend) {
    this.opend = opend;
  }

  public String getOpene() {
    return opene;
  }

  public void setOpene(String opene) {
    this.opene = opene;
  }

  public String getOpenf() {
    return openf;
  }

  public void setOpenf(String openf) {
    this.openf = openf;
  }

  public String getOpeni() {
    return openi;
  }

  public void setOpeni(String openi) {
    this.openi = openi;
  }

  public String getAdurldm() {
    return adurldm;
  }

  public void setAdurldm(String adurldm) {
    this.adurldm = adurldm;
  }

  public String getAdurlbb() {
    return adurlbb;
  }

  public void setAdurlbb(String adurlbb) {
    this.adurlbb = adurlbb;
  }

  public String getAdurl() {
    return adurl;
  }

  public void setAdurl(String adurl) {
    this.adurl = adurl;
  }

  public String getGzhurl() {
    return gzhurl;
  }

  public void setGzhurl(String gzhurl) {
    this.gzhurl = gzhurl;
  }

  /**
   * Returns null until setArr has been called, because arr has no initializer.
   */
  public List<Integer> getArr() {
    return arr;
  }

  /**
   * Stores the given list reference as is, so later changes the caller makes to that list show
   * through getArr.
   */
  public void setArr(List<Integer> arr) {
    this.arr = arr;
  }

  /**
   * These five setters sit ahead of their getters further down; each pair still reads and writes
   * the same field.
   */
  public void setCsjappid(String csjappid) {
    this.csjappid = csjappid;
  }

  public void setCsjbannerid(String csjbannerid) {
    this.csjbannerid = csjbannerid;
  }

  public void setCsjbanneridp(String csjbanneridp) {
    this.csjbanneridp = csjbanneridp;
  }

  public void setCsjinterid(String csjinterid) {
    this.csjinterid = csjinterid;
  }

  public void setCsjinteridkp(String csjinteridkp) {
    this.csjinteridkp = csjinteridkp;
  }

  public String getCsjappid() {
    return csjappid;
  }

  public String getCsjbannerid() {
    return csjbannerid;
  }

  public String getCsjbanneridp() {
    return csjbanneridp;
  }

  public String getCsjinterid() {
    return csjinterid;
  }

  public String getCsjinteridkp() {
    return csjinteridkp;
  }

  /**
   * Switch values are Strings with default "0", not booleans or ints, so a comparison must be done
   * on text, for example "1".equals(getOpenall()).
   */
  private String openall="0";
  private String openaddm="0";
  private String openadbb="0";
  private String openadurl="0";

  /**
   * Defaults for the csj group, returned as is until a setter replaces them.
   */
  private String csjappid="YOUR_CSJ_APP_ID";
  private String csjbannerid="YOUR_CSJ_BANNER_ID";
  private String csjbanneridp="YOUR_CSJ_BANNER_ID_P";
  private String csjinterid="YOUR_CSJ_INTER_ID";
  private String csjinteridkp="YOUR_CSJ_INTER_ID_KP";

  private String appid="YOUR_GDT_APP_ID";
  private String bannerid="YOUR_GDT_BANNER_ID";
  private String splashid="YOUR_GDT_SPLASH_ID";
  private String interid="YOUR_GDT_INTER_ID";
  private String nativedtkp="YOUR_GDT_NATIVE_DTKP_ID";
  private String nativedtnr="YOUR_GDT_NATIVE_DTNR_ID";
  private String nativestxw="YOUR_GDT_NATIVE_STXW_ID";

  private String appidQ="YOUR_GDT_APP_ID";
    private String banneridQ="YOUR_GDT_BANNER_ID";
    private String splashidQ="YOUR_GDT_SPLASH_ID";
    private String interidQ="YOUR_GDT_INTER_ID";
    private String nativedtkpQ="YOUR_GDT_NATIVE_DTKP_ID";
    private String nativedtnrQ="YOUR_GDT_NATIVE_DTNR_ID";
    private String nativestxwQ="YOUR_GDT_NATIVE_STXW_ID";

  /**
   * Seven flag fields, opena to openf plus openi, each starting at "0" and set independently.
   */
  private String opena="0";
  private String openb="0";
  private String openc="0";
  private String opend="0";
  private String opene="0";
  private String openf="0";
  private String openi="0";


  /**
   * The three URL fields start with one shared default value, but each is its own field and can be
   * set apart.
   */
  private String adurldm="http://app.dict.baidu.com/dictapp/game/game5";
  private String adurlbb="http://app.dict.baidu.com/dictapp/game/game5";
  private String adurl="http://app.dict.baidu.com/dictapp/game/game5";




  private String gzhurl="https://config-bucket.example/webtab/mntptabweb.TXT";
  /**
   * No default, unlike every other field here, so this is the only value that starts as null.
   */
  private List<Integer> arr;


  /**
   * These switches use the words "close" and "open" rather than "0", so a check must match the
   * word itself.
   */
  private String downad="close";
  private String interidnum="10";
  private String nativeadnum="2";
  private String marketgood="close";
  /**
   * Comma-separated names held as one String; no splitting happens here, so "a,b".split(",") in a
   * caller would give two entries and a check must compare whole entries, not substrings.
   */
  private String closenativead="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
  private String closebannerad="xiaomi,redmi,vivo,oppo,realme,oneplus,huawei,honor,meizu,samsung,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";



  /**
   * Default "open"; like the other word switches it is only stored, never interpreted, in this
   * class.
   */
  private String splautorun="open";
  /**
   * Comma-separated lists like those above, each with its own default and set independently.
   */
  private String closespashad="google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";
  private String closespashnativead="xiaomi,redmi,google,nubia,zte,nokia,htc,lg,moto,coolpad,sony";

  private String closes51bizhi="google";

  /**
   * A single word by default, replaced whole by setSearchindex.
   */
  private String searchindex="huaban";
  private String searchflurl="http://mntp.appsite.example/tpdq_searchfenleijson.txt";
  private String updataurl="http://update.appsite.example/allupdata.json";
    private String yitusoutuurl="https://pic.sogou.com/pic/index.jsp?v=5";
 private String yijianfkurl="https://survey.example/vm/feedback.aspx";
 /**
  * One comma-separated String whose parts are not split or checked here; with the default,
  * split(",") gives six parts.
  */
 private String version = "131,vivo,xiaomi,redmi,honor,huawei";
 /**
  * A long digit string kept as text, so no overflow can happen here; converting it is left to
  * whoever reads it.
  */
 private String timectl="6000000000000000";
 /**
  * Space-separated words ending with a space; String.split(" ") drops the trailing empty entry and
  * gives 29 words, and since one word appears twice, a set built from them has 28 entries.
  */
 private String opencity ="beijing shanghai tianjin chongqing heilongjiang jilin liaoning neimenggu xinjiang gansu qinghai shanxi ningxia henan hebei shandong shanxi anhui hubei hunan jiangxi sichuan yunnan guangxi guangdong xizang zhejiang hainan fujian ";
}
