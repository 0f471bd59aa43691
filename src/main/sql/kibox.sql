-- Tables and columns that the app's queries name.
CREATE TABLE IF NOT EXISTS tablagrupos (
  Grupo VARCHAR(50) NOT NULL PRIMARY KEY
);
CREATE TABLE IF NOT EXISTS tablaproductos (
  codigoproducto VARCHAR(50) NOT NULL PRIMARY KEY,
  fechaingreso DATE,
  referencia VARCHAR(100),
  descripcion VARCHAR(200),
  valorc DOUBLE DEFAULT 0,
  iva DOUBLE DEFAULT 0,
  cantidad INT DEFAULT 0,
  valorv DOUBLE DEFAULT 0,
  grupo VARCHAR(50),
  pathimg1 VARCHAR(200)
);
CREATE TABLE IF NOT EXISTS tablacodbar (
  codigobarra VARCHAR(50) NOT NULL PRIMARY KEY,
  CodigoProducto VARCHAR(50) NOT NULL
);
CREATE TABLE IF NOT EXISTS tablaregproductos (
  id INT AUTO_INCREMENT PRIMARY KEY,
  codigoproducto VARCHAR(50),
  fecha DATE,
  hora TIME,
  cantant INT,
  canting INT,
  cantfinal INT,
  detalle VARCHAR(200),
  usuario VARCHAR(50),
  vc DOUBLE,
  vv DOUBLE,
  numerodocumento INT,
  afecta VARCHAR(10)
);
