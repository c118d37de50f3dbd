package framework.home;

/**
 * Base of every entry in the lists. Plain instances serve as the adapters' sentinels, which are
 * matched by identity.
 */
public class BaseModel {
}
