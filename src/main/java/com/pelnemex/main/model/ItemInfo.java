package com.pelnemex.main.model;

/**
 * Read-only preview card data: a picture url, a label, and the picture's width and height, all
 * fixed at construction.
 */
public class ItemInfo {
        private String url, label;
        private int width, height;

        /**
         * Arguments are stored as given, with no null or range checks.
         */
        public ItemInfo(String url, String label, int width, int height, int kind) {
            this.url = url;
            this.label = label;
            this.width = width;
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public String getLabel() {
            return label;
        }

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }
    }
