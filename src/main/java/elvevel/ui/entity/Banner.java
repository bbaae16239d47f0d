/*
 * Holds one carousel entry as nine String fields plus a list of Catarr objects. Values come in
 * only through the ten-argument constructor or the setters. Every value, including id, is kept as
 * a String. toString prints each field, with catarr rendered through the list's own toString.
 */
package elvevel.ui.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 热点轮播图
 */
public class Banner implements Serializable{

    /**
     * The class implements Serializable but declares no serialVersionUID, so the default computed
     * one applies and changes whenever a field is added or removed.
     */
    private String platform;
    private String smallimg;
    private String bigimg;
    /**
     * linktype and the other values are neither parsed nor checked here, so an unknown or null
     * value is stored exactly as given.
     */
    private String linktype;
    private String id;
    private String url;
    private String favid;
    private String title;
    private String pic;
    /**
     * This field is stored by reference in both the constructor and the setter, so later changes
     * to the caller's list show through getCatarr.
     */
    private List<Catarr> catarr;

    /**
     * Arguments follow field order: platform, smallimg, bigimg, linktype, id, url, favid, title,
     * pic, catarr. Because this is the only constructor, Banner has no no-argument form.
     */
    public Banner(String platform, String smallimg, String bigimg, String linktype, String id, String url, String favid, String title, String pic, List<Catarr> catarr) {
        this.platform = platform;
        this.smallimg = smallimg;
        this.bigimg = bigimg;
        this.linktype = linktype;
        this.id = id;
        this.url = url;
        this.favid = favid;
        this.title = title;
        this.pic = pic;
        this.catarr = catarr;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getSmallimg() {
        return smallimg;
    }

    public void setSmallimg(String smallimg) {
        this.smallimg = smallimg;
    }

    public String getBigimg() {
        return bigimg;
    }

    public void setBigimg(String bigimg) {
        this.bigimg = bigimg;
    }

    public String getLinktype() {
        return linktype;
    }

    public void setLinktype(String linktype) {
        this.linktype = linktype;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFavid() {
        return favid;
    }

    public void setFavid(String favid) {
        this.favid = favid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public List<Catarr> getCatarr() {
        return catarr;
    }

    public void setCatarr(List<Catarr> catarr) {
        this.catarr = catarr;
    }

    @Override
    public String toString() {
        return "Banner{" +
                "platform='" + platform + '\'' +
                ", smallimg='" + smallimg + '\'' +
                ", bigimg='" + bigimg + '\'' +
                ", linktype='" + linktype + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", favid='" + favid + '\'' +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", catarr=" + catarr +
                '}';
    }
}
