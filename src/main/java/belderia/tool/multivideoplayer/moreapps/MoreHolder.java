/*
 * Immutable entry for one listed app: a display name, a link and an icon address, read by
 * TrendAdapter when it fills a row.
 */
package belderia.tool.multivideoplayer.moreapps;

public class MoreHolder {
    private final String name, url, icon;

    public MoreHolder(String name, String url, String icon) {
        this.name = name;
        this.url = url;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }
}
