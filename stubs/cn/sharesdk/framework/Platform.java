package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a ShareSDK share platform (not available here): it has a name and records the
 * content shared to it instead of sending it anywhere.
 */
public class Platform {
    private final String name;
    private final List<ShareParams> shared = new ArrayList<ShareParams>();

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        shared.add(params);
    }

    /** What was shared through this platform, oldest first. */
    public List<ShareParams> getShared() {
        return shared;
    }

    public static class ShareParams {
        private String title;
        private String titleUrl;
        private String text;
        private String imageUrl;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
