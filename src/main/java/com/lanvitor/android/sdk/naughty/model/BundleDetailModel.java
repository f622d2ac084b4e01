/*
 * Holds one history item of a bundle as plain string properties for the detail screen, with
 * setters for whatever fills it from the server's items list. Only status starts with a value; the
 * other fields stay null until they are set.
 */
package com.lanvitor.android.sdk.naughty.model;

/**
 * One published version of a bundle, as the bundle server's history lists it, with the download
 * status shown on the detail screen.
 */
public class BundleDetailModel {

    /**
     * Every field is a String, including version and createdAt, so they are kept as text and not
     * parsed.
     */
    private String name;
    private String version;
    private String branch;
    private String hosts;
    private String createdAt;
    private String state;
    /**
     * This starts as a fixed label, so a row shows a status before anything sets one; setStatus
     * replaces it as the download state changes.
     */
    private String status = "下载";
    private String repository;
    private String miniRepository;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getHosts() {
        return hosts;
    }

    public void setHosts(String hosts) {
        this.hosts = hosts;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRepository() {
        return repository;
    }

    public void setRepository(String repository) {
        this.repository = repository;
    }

    public String getMiniRepository() {
        return miniRepository;
    }

    public void setMiniRepository(String miniRepository) {
        this.miniRepository = miniRepository;
    }
}
