package com.pelnemex.main.model;

/**
 * Read-only row data: a title, a subtitle, a count and a position, all fixed at construction.
 */
public class ItemInfo {
        private String title, subtitle;
        private int count, position;

        /**
         * Arguments are stored as given, with no null or range checks.
         */
        public ItemInfo(String title_, String subtitle_, int count_, int position_, int index_) {
            this.title = title_;
            this.subtitle = subtitle_;
            this.count = count_;
            this.position = position_;
        }

        public int getPosition() {
            return position;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public int getCount() {
            return count;
        }
    }
