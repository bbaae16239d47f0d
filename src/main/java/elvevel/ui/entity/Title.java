/*
 * A home tab entry. Unlike most entities here, it has a constructor taking id, name and idtype, so
 * tabs can be built locally as well as parsed.
 */
package elvevel.ui.entity;

/**
 * 首页tab的标题
 */
public class Title {

    private String id;
    private String name;
    private String idtype;

    public Title(String id, String name, String idtype) {
        this.id = id;
        this.name = name;
        this.idtype = idtype;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIdtype() {
        return idtype;
    }
}
