// Stand-in for the ad SDK's stored user property: the product (app) it was started for.
package com.coohua.adsdkgroup.hit

class UserProperty(var product: String?)
