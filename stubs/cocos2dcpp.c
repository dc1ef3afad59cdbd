/* Stand-in for libcocos2dcpp.so, the cocos2d-x engine with the game's C++ code, which this
 * project does not hold. It holds nothing: BaseActivity only needs a library to load. */
