/*
 * An immutable value built by YoutubePlayListProvider and rebuilt by Gson from the JSON extra the
 * player screen reads; image may be null when no high thumbnail was found.
 */
package mobile.lib.kalapilibrary.Model;

/**
 * One video of a playlist or of the trending list: its title, its thumbnail link and the id the
 * player needs.
 */
public class YoutubeDataBean {
    private String title;
    private String image;
    private String videoId;

    public YoutubeDataBean(String title, String image, String videoId) {
        this.title = title;
        this.image = image;
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getVideoId() {
        return videoId;
    }
}
