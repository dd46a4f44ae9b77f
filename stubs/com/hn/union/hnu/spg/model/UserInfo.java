package com.hn.union.hnu.spg.model;

/**
 * Stand-in for the HN union core's UserInfo; nothing calls a member.
 */
public class UserInfo {
}
