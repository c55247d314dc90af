// Stand-in for the Hyphenate chat demo's RobotUser (vendor sample code, not served): a robot account of
// DemoHelper's robot list, which is empty here.
package com.hyphenate.chat.domain;

public class RobotUser {
}
