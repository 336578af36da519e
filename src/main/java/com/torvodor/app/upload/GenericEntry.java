package com.torvodor.app.upload;

/**
 * A record of any kind in the list that an upload sends.
 */
public interface GenericEntry {
}
