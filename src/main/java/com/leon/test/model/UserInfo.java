/*
 * Profile holder with name, avatar and sing strings. Each can be changed through a setter and is
 * null until set.
 */
package com.leon.test.model;

public class UserInfo {

    private String name;
    private String avatar;
    // 个性签名
    private String sing;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSing() {
        return sing;
    }

    public void setSing(String sing) {
        this.sing = sing;
    }
}
