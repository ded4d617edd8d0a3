package com.hainanyyqj.zlge.entity

/** The device, as the game is told of it. */
class HardwareInfo(val model: String, val oaid: String, val brand: String, val osVersion: String)

class MaxEcpm(val ecpm: Int)

/** The newest version: force 0 optional, 1 forced, any other value none. */
class UpdateEntity(val force: Int, val version: String?, val url: String?)

class Token(val token: String)
