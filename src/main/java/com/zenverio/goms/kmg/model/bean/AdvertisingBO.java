package com.zenverio.goms.kmg.model.bean;

import java.io.Serializable;

/**
 * The launch advert of an airport (account/verify/splash_screen). The whole object is cached as
 * JSON under "advertising" and shown on the next launch.
 */
public class AdvertisingBO implements Serializable {

    private String airport;
    private SplashScreen splashScreen;

    public String getAirport() {
        return airport;
    }

    public void setAirport(String airport) {
        this.airport = airport;
    }

    public SplashScreen getSplashScreen() {
        return splashScreen;
    }

    public void setSplashScreen(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    /**
     * img is the picture's URL, link the page opened when it is tapped (empty for none);
     * start_time and end_time bound the showing period in seconds.
     */
    public static class SplashScreen implements Serializable {
        private String img;
        private String link;
        private long start_time;
        private long end_time;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }
    }
}
