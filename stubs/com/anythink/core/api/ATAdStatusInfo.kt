// Stand-in for the TopOn ad SDK's placement status (com.anythink, not served): the ad ready to show,
// if any.
package com.anythink.core.api

class ATAdStatusInfo(@get:JvmName("getATTopAdInfo") val atTopAdInfo: ATAdInfo?)
