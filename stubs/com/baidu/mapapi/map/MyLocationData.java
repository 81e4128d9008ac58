package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's location-layer data (com.baidu.mapapi, a renderer that cannot be
 * had here). The stand-in map draws no location layer, so the values are not kept.
 */
public class MyLocationData {

    public static class Builder {
        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
