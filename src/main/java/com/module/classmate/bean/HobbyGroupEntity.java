/*
 * Two-level reply: categories, each with a name and a list of interest circles that expose id,
 * name and image through getters.
 */
package com.module.classmate.bean;

import java.util.List;

/**
 * 兴趣圈分类（HobbygroupListTypes）的返回：items 为分类，每个分类的 hobbyGroups 为其下的兴趣圈。
 * 兴趣圈以 JSON 交给 HobbyGroupListActivity（"data"），其 id 即 hobbyGroupId。
 */
public class HobbyGroupEntity {
    private List<Items> items;

    public List<Items> getItems() {
        return items;
    }

    public static class Items {
        private String id;
        private String name;
        private List<HobbyGroups> hobbyGroups;

        public String getName() {
            return name;
        }

        /**
         * Returns the stored list itself, so changes made to it show through this object.
         */
        public List<HobbyGroups> getHobbyGroups() {
            return hobbyGroups;
        }

        public static class HobbyGroups {
            private String id;
            private String name;
            private String image;
            private String intro;
            private int applicants;

            /**
             * Returned as text; code that needs a number has to parse it.
             */
            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}
