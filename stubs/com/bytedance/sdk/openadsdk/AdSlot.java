/*
 * Stand-in for the ad network SDK's AdSlot (ads are not rebuilt): the request parameters of one
 * ad load. Only the image size is read, to size the banner placeholder; the placeholder splash and
 * reward ads fill their container, so the express size and orientation are accepted and dropped.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String codeId;
    private final int imgWidth;
    private final int imgHeight;

    private AdSlot(Builder builder) {
        codeId = builder.codeId;
        imgWidth = builder.imgWidth;
        imgHeight = builder.imgHeight;
    }

    /**
     * These getters are package-private here, whereas the SDK's AdSlot makes its getters public.
     */
    String getCodeId() {
        return codeId;
    }

    int getImgAcceptedWidth() {
        return imgWidth;
    }

    int getImgAcceptedHeight() {
        return imgHeight;
    }

    public static class Builder {
        private String codeId;
        private int imgWidth;
        private int imgHeight;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        /** Sizes in px. */
        public Builder setImageAcceptedSize(int width, int height) {
            imgWidth = width;
            imgHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
