/*
 * Non-instantiable holder of one static SLF4J logger; warn passes each message to it at warn
 * level.
 */
package com.brarizo.event;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class HangLog {
  private static Logger logger = LoggerFactory.getLogger(HangLog.class);

  private HangLog() {}

  public static void warn(String msg) {
    logger.warn(msg);
  }
}
