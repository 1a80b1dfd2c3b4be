package com.jalderix.muslim.qibla.common.bean;

import java.util.List;

/**
 * A geocoding reply (geocode/json): city, detailCity and location are read from its results.
 */
public class Address {

    private List<Result> results;
    private String status;

    /**
     * The name of the first locality among the results' address components, or null.
     */
    public String getCity() {
        // With no results, or no locality in any of them, this gives null.
        if (results == null) return null;
        for (Result result : results) {
            // Results or components without that list are skipped rather than read.
            if (result.address_components == null) continue;
            for (Component component : result.address_components) {
                // Results are checked in order, so a later result's locality counts only when no
                // earlier result has one.
                if (component.types != null && component.types.contains("locality")) return component.long_name;
            }
        }
        return null;
    }

    /**
     * The full name of the first result, or null when nothing was found.
     */
    public String getDetailCity() {
        // Only the first result is used; an empty list gives null.
        return results == null || results.isEmpty() ? null : results.get(0).formatted_address;
    }

    /**
     * The position of the first result, or null when nothing was found.
     */
    public Location getLocation() {
        // A first result without geometry gives null, even when a later result has one.
        return results == null || results.isEmpty() || results.get(0).geometry == null ? null : results.get(0).geometry.location;
    }

    public List<Result> getResults() {
        return results;
    }

    public void setResults(List<Result> results) {
        this.results = results;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * One place found.
     */
    public static class Result {
        private List<Component> address_components;
        private String formatted_address;
        private Geometry geometry;

        public List<Component> getAddress_components() {
            return address_components;
        }

        public void setAddress_components(List<Component> address_components) {
            this.address_components = address_components;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public void setFormatted_address(String formatted_address) {
            this.formatted_address = formatted_address;
        }

        public Geometry getGeometry() {
            return geometry;
        }

        public void setGeometry(Geometry geometry) {
            this.geometry = geometry;
        }
    }

    /**
     * One part of a place's address, such as its locality.
     */
    public static class Component {
        private String long_name;
        private List<String> types;

        public String getLong_name() {
            return long_name;
        }

        public void setLong_name(String long_name) {
            this.long_name = long_name;
        }

        public List<String> getTypes() {
            return types;
        }

        public void setTypes(List<String> types) {
            this.types = types;
        }
    }

    /**
     * Where a place lies.
     */
    public static class Geometry {
        private Location location;

        public Location getLocation() {
            return location;
        }

        public void setLocation(Location location) {
            this.location = location;
        }
    }

    /**
     * A latitude and longitude.
     */
    public static class Location {
        /**
         * Both are 0 until set. A missing position is shown by getLocation returning null, not by
         * these values.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public double getLng() {
            return lng;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }
    }
}
