// Stand-in for the NdCommplatform SDK (not rebuilt): a user's details.
package com.nd.commplatform.entry;

public class NdUserInfo {
    private final String uin;
    private final String nickName;
    private final Integer sex;

    public NdUserInfo(String uin, String nickName, Integer sex) {
        this.uin = uin;
        this.nickName = nickName;
        this.sex = sex;
    }

    public String getUin() {
        return uin;
    }

    public String getNickName() {
        return nickName;
    }

    public Integer getSex() {
        return sex;
    }
}
