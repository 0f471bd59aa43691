package check.kibox;

/** Only its type is named in this source (as a module field); the module itself is not part of it. */
public class httputils2service {
}
