/*
 * Holds a url with its verid as two Strings, set by the two-argument constructor or the setters
 * and printed by toString. Neither value is parsed or checked.
 */
package elvevel.ui.entity;

public class Pluns {

    private String url;
    private String verid;

    public Pluns(String url, String verid) {
        this.url = url;
        this.verid = verid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVerid() {
        return verid;
    }

    public void setVerid(String verid) {
        this.verid = verid;
    }

    @Override
    public String toString() {
        return "Pluns{" +
                "url='" + url + '\'' +
                ", verid='" + verid + '\'' +
                '}';
    }
}
