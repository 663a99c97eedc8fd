/*
 * Data holder for a user record that fastjson fills from a server "userInfo" object by matching
 * public field names to JSON keys; fields the response lacks stay null, and imgidArrayList starts
 * empty.
 */
package com.zalrotro.user.model;

import com.zalrotro.common.base.Basebean;

import java.util.ArrayList;

public class UserMode extends Basebean {
    public ArrayList<String> imgidArrayList=new ArrayList<>();
    public String user_id ;
    public String sex ;
    public String name ;
    public String country ;
    public String emaiString ;
    public String face ;
    public String has_card ;
    public String city ;
    public String answer_price ;
    public boolean answer_set ;
    public String easemob_name ;
    public String random_string ;
    public String identity ;
    public String type ;
    public String nickname ;
    public String profile_image_url;
    public String phone_number;
    public String career;
    public String income;
}
