package com.hn.union.hnu.spg.intface;

/**
 * Stand-in for the HN union core's pay agent target; nothing calls a member.
 */
public interface ITargetDelegate {
}
