/*
 * Declares no members, so an instance carries no data of its own.
 */
package com.share.pro.bean;

public class FastEntryBean {
}
